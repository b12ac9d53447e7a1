/*
 * Formats seconds as zero-padded mm:ss, adding hh: once an hour is reached; 3725 gives 01:02:05
 * and 59 gives 00:59.
 */
package com.example.tipapp.utils;

public class TimeUtil {
    public static String convertSecToTimeString(long timeSec){
        long hour=timeSec/(60*60);
        long other = timeSec%(60*60);
        long min = other/(60);
        long second = other%60;

        if(hour==0){
            return String.format("%02d:%02d",min,second);
        }else{
            return String.format("%02d:%02d:%02d",hour,min,second);
        }
    }
}
