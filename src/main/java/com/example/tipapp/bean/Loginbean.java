/*
 * Holds the login answer as Gson fills it from JSON, matching fields by name; the nested classes
 * mirror the data and userinfo objects, with the token beside the account details.
 */
package com.example.tipapp.bean;

import com.example.tipapp.dao.Common;

/**
 * Answer of api/User/login: the user's token and account details under data.userinfo.
 */
public class Loginbean extends Common {

    private DataBean data;

    /**
     * Null when the answer has no data key; every field here is null when its key is missing.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }
    }

    public static class UserinfoBean {

        private String token;
        /**
         * The Alipay account.
         */
        private String zfbcard;
        private String realname;
        private String mobile;

        public String getToken() {
            return token;
        }

        public String getZfbcard() {
            return zfbcard;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
