/*
 * Thin layer over MMKV's default instance that stores every value as a string and reads it back as
 * one.
 */
package com.example.tipapp.utils;

import com.tencent.mmkv.MMKV;

/**
 * Key-value storage of the logged-in user's values (token, alipay_phone, alipay_real_name,
 * user_mobile). MMKV must be initialized first (AppStatus does it).
 */
public class MMKVUtils {

    /** Stores value as a string; null removes the key, so get answers the default again. */
    public static void put(String key, Object value) {
        if (value == null) {
            MMKV.defaultMMKV().removeValueForKey(key);
        } else {
            // toString is the only conversion: put("score", 120) followed by get returns the
            // String "120", not an Integer.
            MMKV.defaultMMKV().encode(key, value.toString());
        }
    }

    /** The stored string, or defaultValue when the key holds nothing. */
    public static Object get(String key, Object defaultValue) {
        String value = MMKV.defaultMMKV().decodeString(key, null);
        // A stored empty string is returned as it is; the default comes back only for an absent
        // key.
        return value == null ? defaultValue : value;
    }

    /** Removes every stored value, the token included. */
    public static void clean() {
        MMKV.defaultMMKV().clearAll();
    }
}
