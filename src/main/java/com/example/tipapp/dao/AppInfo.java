/*
 * Parses the version check answer; the version, notes and address all arrive as Strings in data.
 */
package com.example.tipapp.dao;

/**
 * Answer of api/APP/getappverson: the latest app version, its notes and download address.
 */
public class AppInfo extends Common {

    private DataDTO data;

    /**
     * Null when the answer has no data key.
     */
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Compared with the installed versionName.
         */
        private String appVersion;
        private String appContent;
        private String appUrl;

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppContent() {
            return appContent;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
