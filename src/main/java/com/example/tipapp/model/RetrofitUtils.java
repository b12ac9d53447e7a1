/*
 * Builds the Service proxy once, in the private constructor, and shares it, so every getService
 * caller gets the same instance.
 */
package com.example.tipapp.model;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Service proxy on RetrofitUrl.BASE_URL, with Gson for beans and RxJava 2 for the
 * Observable answers.
 */
public class RetrofitUtils {
    private static RetrofitUtils retrofitUtils;
    private final Service service;

    private RetrofitUtils() {
        // Retrofit rejects a base URL whose path does not end in a slash, so such a URL makes the
        // first getRetrofitUtils call throw.
        service = new Retrofit.Builder()
                .baseUrl(RetrofitUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * synchronized, so two threads calling it for the first time at once still create only one
     * instance.
     */
    public static synchronized RetrofitUtils getRetrofitUtils() {
        if (retrofitUtils == null) {
            retrofitUtils = new RetrofitUtils();
        }
        return retrofitUtils;
    }

    public Service getService() {
        return service;
    }
}
