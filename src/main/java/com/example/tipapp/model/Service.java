/*
 * A deprecated Retrofit interface whose methods, apart from upload, return RxJava Observables of
 * raw ResponseBody. Callers read and parse the JSON themselves. Using these methods needs a
 * Retrofit built with an RxJava call adapter, and RetrofitUtilsI has no factory method for this
 * interface. Methods marked @GET with @Url take a full or relative URL per call instead of a fixed
 * path.
 */
package com.example.tipapp.model;

import com.example.tipapp.bean.PushBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

@Deprecated
public interface Service {

    //绑定设备
    @POST("userDevice/bindDevice")
    Observable<ResponseBody> bind(@Body RequestBody requestBody);

    //登陆
    @POST("api/User/login")
    Observable<ResponseBody> login(@Body RequestBody requestBody);

    //获取菜谱
    @POST("recipe/getRecipe")
    Observable<ResponseBody> cook();

    //自测
    @GET
    Observable<ResponseBody> self(@Url String url);

    //代测
    @GET
    Observable<ResponseBody> part(@Url String url);

    //退出
    @GET
    Observable<ResponseBody> out(@Url String url);

    //注销
    @GET
    Observable<ResponseBody> off(@Url String url);

    //发起验证码
    @GET
    Observable<ResponseBody> code(@Url String url);

    //新建就诊人
    @POST("subUser/saveSubUser")
    Observable<ResponseBody> patient(@Body RequestBody requestBody);

    //健康体检
    @POST("exerciseReport/saveAction")
    Observable<ResponseBody> zong(@Body RequestBody requestBody);

    //单项的
    @POST("subExerciseReport/saveSingleAction")
    Observable<ResponseBody> single(@Body RequestBody requestBody);


    /**
     * Posts to the same endpoint as PreDev.pubarticle but returns the raw body rather than a
     * parsed Common.
     */
    @POST("api/Article/pubarticle")
    Observable<ResponseBody> pubarticle(@Body RequestBody requestBody,@Header("token") String token);


    /**
     * The same endpoint as PreDev.myuserinfo, left unparsed here.
     */
    @GET("api/User/myuserinfo")
    Observable<ResponseBody> mine(@Header("token") String token);


    /**
     * This method returns a plain Call, so it needs no RxJava adapter, unlike every other method
     * in the interface.
     */
    @Multipart
    @POST("api/common/upload")
    Call<PushBean> upload(@Part MultipartBody.Part file, @Header("token") String token);
}
