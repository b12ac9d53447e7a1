/*
 * Holds mutable static settings shared across the app: one app ID string and four long ad IDs.
 */
package com.example.tipapp;

public class Config {
    //appId
    public static String appID = "YOUR_APP_ID";
    //开屏
    public static long splashADID = 0L;
    //视频
    public static long videoADID = 0L;
    //banner
    public static long bannerADID = 0L;
    //插屏
    public static long halfUnifiedInterstitialADID = 0L;

}
