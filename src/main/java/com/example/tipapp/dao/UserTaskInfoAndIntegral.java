/*
 * Response envelope with code, msg and time on the outside and a single DataDTO of one user's
 * profile values and task counters inside. Unlike ArticleList, its setters return void and data is
 * one object rather than a list. The nested fields use Gson @SerializedName to map snake_case keys
 * to camelCase field names.
 */
package com.example.tipapp.dao;

import com.google.gson.annotations.SerializedName;

public class UserTaskInfoAndIntegral {

    /**
     * Integer, so unboxing a code that was never set throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private String time;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Stores the reference as given; getData returns null until data is set.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private Integer id;
        private String nickname;
        private String avatar;
        private Integer level;
        /**
         * money is a String rather than a number, so it is kept exactly as received and any
         * arithmetic needs parsing first.
         */
        private String money;
        private Integer vnumber;
        /**
         * score and the other counters are boxed, so an absent key leaves them null rather than 0.
         */
        private Integer score;
        /**
         * Gson reads and writes this field under task_new_user_1; the Java name is not used as the
         * key.
         */
        @SerializedName("task_new_user_1")
        private String taskNewUser1;
        /**
         * This field is typed String, so numeric use goes through something like Integer.parseInt,
         * which throws NumberFormatException on null or non-numeric text.
         */
        @SerializedName("task_new_user_1_int")
        private String taskNewUser1Int;
        @SerializedName("task_new_user_2")
        private String taskNewUser2;
        @SerializedName("task_new_user_2_int")
        private String taskNewUser2Int;
        @SerializedName("task_new_user_3")
        private String taskNewUser3;
        /**
         * The third task has a _user key where the first two have an _int key.
         */
        @SerializedName("task_new_user_3_user")
        private String taskNewUser3User;
        /**
         * activity, llzj, myfb, hyd and msgnum have no annotation and are bound by their field
         * names.
         */
        private Integer activity;
        private Integer llzj;
        private Integer myfb;
        private Integer hyd;
        private Integer msgnum;
        /**
         * Each task group has three keys, load, count and integral; this class stores them
         * independently and does not relate load to count.
         */
        @SerializedName("browse_works_task_load")
        private Integer browseWorksTaskLoad;
        @SerializedName("browse_works_task_count")
        private Integer browseWorksTaskCount;
        @SerializedName("browse_works_integral")
        private Integer browseWorksIntegral;
        /**
         * The surf_ads group uses the same three-key pattern.
         */
        @SerializedName("surf_ads_task_load")
        private Integer surfAdsTaskLoad;
        @SerializedName("surf_ads_task_count")
        private Integer surfAdsTaskCount;
        @SerializedName("surf_ads_task_integral")
        private Integer surfAdsTaskIntegral;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Integer getVnumber() {
            return vnumber;
        }

        public void setVnumber(Integer vnumber) {
            this.vnumber = vnumber;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        /**
         * Returns the String from task_new_user_1 as received.
         */
        public String getTaskNewUser1() {
            return taskNewUser1;
        }

        public void setTaskNewUser1(String taskNewUser1) {
            this.taskNewUser1 = taskNewUser1;
        }

        public String getTaskNewUser2() {
            return taskNewUser2;
        }

        public void setTaskNewUser2(String taskNewUser2) {
            this.taskNewUser2 = taskNewUser2;
        }

        public String getTaskNewUser3() {
            return taskNewUser3;
        }

        public void setTaskNewUser3(String taskNewUser3) {
            this.taskNewUser3 = taskNewUser3;
        }

        public Integer getActivity() {
            return activity;
        }

        public void setActivity(Integer activity) {
            this.activity = activity;
        }

        public Integer getLlzj() {
            return llzj;
        }

        public void setLlzj(Integer llzj) {
            this.llzj = llzj;
        }

        public Integer getMyfb() {
            return myfb;
        }

        public void setMyfb(Integer myfb) {
            this.myfb = myfb;
        }

        public Integer getHyd() {
            return hyd;
        }

        public void setHyd(Integer hyd) {
            this.hyd = hyd;
        }

        public Integer getMsgnum() {
            return msgnum;
        }

        public void setMsgnum(Integer msgnum) {
            this.msgnum = msgnum;
        }

        /**
         * The getters for the annotated String fields sit here, after msgnum; their order has no
         * effect on mapping.
         */
        public String getTaskNewUser1Int() {
            return taskNewUser1Int;
        }

        public void setTaskNewUser1Int(String taskNewUser1Int) {
            this.taskNewUser1Int = taskNewUser1Int;
        }

        public String getTaskNewUser2Int() {
            return taskNewUser2Int;
        }

        public void setTaskNewUser2Int(String taskNewUser2Int) {
            this.taskNewUser2Int = taskNewUser2Int;
        }

        public String getTaskNewUser3User() {
            return taskNewUser3User;
        }

        public void setTaskNewUser3User(String taskNewUser3User) {
            this.taskNewUser3User = taskNewUser3User;
        }

        /**
         * Returns null when browse_works_task_load was absent, so check it before comparing it
         * with the count.
         */
        public Integer getBrowseWorksTaskLoad() {
            return browseWorksTaskLoad;
        }

        public void setBrowseWorksTaskLoad(Integer browseWorksTaskLoad) {
            this.browseWorksTaskLoad = browseWorksTaskLoad;
        }

        public Integer getBrowseWorksTaskCount() {
            return browseWorksTaskCount;
        }

        public void setBrowseWorksTaskCount(Integer browseWorksTaskCount) {
            this.browseWorksTaskCount = browseWorksTaskCount;
        }

        public Integer getBrowseWorksIntegral() {
            return browseWorksIntegral;
        }

        public void setBrowseWorksIntegral(Integer browseWorksIntegral) {
            this.browseWorksIntegral = browseWorksIntegral;
        }

        public Integer getSurfAdsTaskLoad() {
            return surfAdsTaskLoad;
        }

        public void setSurfAdsTaskLoad(Integer surfAdsTaskLoad) {
            this.surfAdsTaskLoad = surfAdsTaskLoad;
        }

        public Integer getSurfAdsTaskCount() {
            return surfAdsTaskCount;
        }

        public void setSurfAdsTaskCount(Integer surfAdsTaskCount) {
            this.surfAdsTaskCount = surfAdsTaskCount;
        }

        public Integer getSurfAdsTaskIntegral() {
            return surfAdsTaskIntegral;
        }

        /**
         * Last setter; as elsewhere in this class, setters store values without validation and
         * return void.
         */
        public void setSurfAdsTaskIntegral(Integer surfAdsTaskIntegral) {
            this.surfAdsTaskIntegral = surfAdsTaskIntegral;
        }
    }
}
