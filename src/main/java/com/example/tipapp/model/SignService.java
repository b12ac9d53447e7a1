/*
 * Declares, for Retrofit, the HTTP calls behind daily tasks, sign-in, ad and article point
 * rewards, the points detail, the sign-in list and the treasure chest. Every method returns an
 * unexecuted Call, so nothing reaches the network until the caller runs execute() or enqueue(),
 * and each Call can run only once. All calls send the user's token in a "token" header, so callers
 * must have it before building any request. Paths are relative and resolve against the base URL of
 * whichever Retrofit instance creates this interface.
 */
package com.example.tipapp.model;

import com.example.tipapp.dao.BaseDataWithIntegral;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.InsertRecord;
import com.example.tipapp.dao.ScoreDetailInfo;
import com.example.tipapp.dao.SignAd;
import com.example.tipapp.dao.SignIdInfo;
import com.example.tipapp.dao.SignRecord;
import com.example.tipapp.dao.TreasureChestInfo;
import com.example.tipapp.dao.UserTaskInfoAndIntegral;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SignService {
    /**
     * 每日任务
     *
     * @param token
     */
    @GET("api/User/myuserinfo")
    Call<UserTaskInfoAndIntegral> myuserinfo(
            @Header("token") String token
    );

    /**
     * 每日任务-检查
     *
     * @param token
     */
    @GET("api/User/checkTaskNewUserSign")
    Call<Common> checkTaskNewUserSign(@Header("token") String token);

    /**
     * 每日任务-检查
     *
     * @param token
     */
    @GET("api/User/checkTaskNewUserArticle")
    Call<Common> checkTaskNewUserArticle(@Header("token") String token);

    /**
     * 每日任务-检查
     *
     * @param token
     */
    @GET("api/User/checkTaskNewUserZFB")
    Call<Common> checkTaskNewUserZFB(@Header("token") String token);

    /**
     * 每日任务-检查
     *
     * @param token
     */
    @GET("api/User/checkTaskSurfAds")
    Call<Common> checkTaskSurfAds(@Header("token") String token);

    /**
     * 签到
     *
     * @param token
     */
    @GET("api/User/sign_v2")
    Call<BaseDataWithIntegral> signIn(
            @Header("token") String token
    );


    /**
     * 记录广告获得的积分
     *
     * @param token
     */
    @GET("api/User/surfAds")
    Call<Common> addAdsTaskCount(@Header("token") String token);

    /**
     * 检查能否获得广告获得的积分
     *
     * @param token
     */
    @GET("api/User/getSurfAds")
    Call<SignIdInfo> getADSignId(@Header("token") String token);


    /**
     * 为广告获得积分生成记录
     *
     * @param token
     */
    @FormUrlEncoded
    @POST("api/User/setSurfAds")
    Call<BaseDataWithIntegral> setSurfAds(
            @Header("token") String token,
            @Field("signId") String signId
    );

    /**
     * 积分详情
     *
     * @param token
     */
    @GET("api/User/getScoreDetails")
    Call<ScoreDetailInfo> getScoreDetails(@Header("token") String token);


    /**
     * 获取赚积分任务配置
     *
     * @param token
     */
    @GET("api/User/getSignArticle")
    Call<SignAd> getSignArticle(@Header("token") String token);


    /**
     * 增加赚积分任务配置的点击量
     *
     * @param token
     */
    @GET("api/User/getSignGetById")
    Call<Common> getSignGetById(
            @Header("token") String token,
            @Query("signId") String signId
    );


    /**
     * 广告点击量统计
     *
     * @param token
     */
    @POST("api/User/setSignGetById")
    Call<Common> setSignGetById(
            @Header("token") String token,
            @Body String params
    );


    /**
     * 检查赚积分任务配置增加点击量
     *
     * @param token
     */
    @GET("api/Insert/getInsertById")
    Call<InsertRecord> getInsertById(
            @Header("token") String token,
            @Query("signId") String signId
    );

    /**
     * 生成赚积分任务配置点击量记录
     *
     * @param token
     */
    @GET("api/Insert/setInsert")
    Call<Common> setInsert(
            @Header("token") String token,
            @Query("signId") String signId
    );


    /**
     * 签到记录
     *
     * @param token
     */
    @GET("api/User/getSignList")
    Call<SignRecord> getSignList(
            @Header("token") String token
    );

    /**
     * 宝箱
     *
     * @param token
     */
    @GET("api/User/openBox")
    Call<TreasureChestInfo> openTreasureChest(@Header("token") String token);




}
