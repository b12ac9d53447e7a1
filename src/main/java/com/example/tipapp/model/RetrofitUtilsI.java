package com.example.tipapp.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a single Retrofit instance when the class loads, with a Gson converter only.
 */
public class RetrofitUtilsI {
    /**
     * Every relative path in the service interfaces resolves against this value: the system
     * property tipapp.base_url when it is set.
     */
    public static final String BASE_URL = System.getProperty("tipapp.base_url", "https://backend.example/");

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Each accessor calls create, so callers get a new proxy each time. All of them share the one
     * Retrofit instance.
     */
    public static SignService sign() {
        return retrofit.create(SignService.class);
    }

    public static AppService app() {
        return retrofit.create(AppService.class);
    }

    public static UserService user() {
        return retrofit.create(UserService.class);
    }

    public static PreDev pre() {
        return retrofit.create(PreDev.class);
    }

}
