/*
 * Retrofit login call. The account and password go as form fields, and the caller must run the
 * returned Call.
 */
package com.example.tipapp.model;

import com.example.tipapp.dao.LoginUser;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {



    @FormUrlEncoded
    @POST("api/User/login")
    Call<LoginUser> login(
            @Field("account") String account,
            @Field("password") String password
    );



}
