/*
 * Parses the surf-ads answer; the signId in data is kept as a String.
 */
package com.example.tipapp.dao;

/**
 * Answer of api/User/getSurfAds: the signId that setSurfAds sends back after the ad.
 */
public class SignIdInfo extends Common {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String signId;

        public String getSignId() {
            return signId;
        }
    }
}
