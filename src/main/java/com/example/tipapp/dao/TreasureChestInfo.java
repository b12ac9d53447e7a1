/*
 * Parses the chest answer: two coin amounts and the next opening time, all as Strings. nextTime
 * and the inherited time are both Unix seconds, so their difference is the wait in seconds; for
 * example, 1000 and 400 give 600.
 */
package com.example.tipapp.dao;

/**
 * Answer of api/User/openBox. The inherited time is the server's Unix time in seconds.
 */
public class TreasureChestInfo extends Common {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Numbers as Strings; callers parse them.
     */
    public static class DataDTO {

        /**
         * Coins from the chest, and the extra coins for watching the ad after it.
         */
        private String integral;
        private String adIntegral;
        /**
         * When the chest can be opened again, Unix seconds; may be null.
         */
        private String nextTime;

        public String getIntegral() {
            return integral;
        }

        public String getAdIntegral() {
            return adIntegral;
        }

        public String getNextTime() {
            return nextTime;
        }
    }
}
