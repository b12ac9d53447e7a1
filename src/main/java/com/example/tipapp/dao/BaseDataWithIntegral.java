/*
 * Parses a reward answer; the coins sit in data.integral, and data is null when the answer lacks
 * it.
 */
package com.example.tipapp.dao;

/**
 * Answer of a reward (sign-in, surf ads): the coins earned in data.integral.
 */
public class BaseDataWithIntegral extends Common {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * A number as a String; callers parse it.
         */
        private String integral;

        public String getIntegral() {
            return integral;
        }
    }
}
