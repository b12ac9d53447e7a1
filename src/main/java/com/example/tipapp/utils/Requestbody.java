/*
 * Builds an OkHttp body of type application/json in UTF-8 from an already serialised JSON string.
 */
package com.example.tipapp.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps a JSON string as a request body.
 */
public class Requestbody {

    public static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
