/*
 * Parses the coin totals; ScoreData holds two ints with setters, so the totals can be raised in
 * place.
 */
package com.example.tipapp.dao;

/**
 * Answer of api/User/getScoreDetails: the user's coin totals.
 */
public class ScoreDetailInfo extends Common {

    private ScoreData data;

    public ScoreData getData() {
        return data;
    }

    public static class ScoreData {

        /**
         * All coins earned, and those earned today. TaskViewModel adds rewards to both locally.
         */
        private int addUp;
        /**
         * int fields read 0, not null, when their key is missing from the answer.
         */
        private int today;

        public int getAddUp() {
            return addUp;
        }

        public void setAddUp(int addUp) {
            this.addUp = addUp;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }
}
