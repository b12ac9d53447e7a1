/*
 * Retrofit interface for the app-version request, which sends the token as a header.
 */
package com.example.tipapp.model;

import com.example.tipapp.dao.AppInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AppService {
    @GET("api/APP/getappverson")
    Call<AppInfo> getAppVersion(@Header("token") String token);
}
