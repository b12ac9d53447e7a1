/*
 * Declares the backend calls that RetrofitUtilsI.pre() turns into a live client against its
 * BASE_URL. Each method returns a Call that the caller enqueues. Every call except articlegroup
 * sends the token in a "token" header. Page numbers and ids go as string query values. Most paths
 * are relative and are appended to the base URL. The Alipay-info path starts with "/", so Retrofit
 * resolves it from the host root and drops any path the base URL carries.
 */
package com.example.tipapp.model;

import com.example.tipapp.bean.Minebean;
import com.example.tipapp.bean.PushBean;
import com.example.tipapp.dao.AllCommand;
import com.example.tipapp.dao.Artcomment;
import com.example.tipapp.dao.Article;
import com.example.tipapp.dao.ArticleList;
import com.example.tipapp.dao.Ccartcomment;
import com.example.tipapp.dao.CidCommand;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.FirstCommand2;
import com.example.tipapp.dao.Group;
import com.example.tipapp.dao.VideoList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * A Call returned here can be run only once, so a retry needs a new call from these methods or
 * call.clone().
 */
public interface PreDev {
    //发送验证码：手机号，事件
    @POST("api/sms/send")
    Call<Common> getCode(@Header("token") String token, @Query("mobile") String mobile, @Query("event") String event);
    //文件上传
    @Multipart
    @POST("api/common/upload")
    Call<PushBean> upload(@Part MultipartBody.Part file,@Header("token")String token);

    //修改用户资料
    @POST("api/user/profile")
    Call<Common> setUserInfo(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * Sends only the token header; the server works out which user's info to return from that
     * token.
     */
    @GET("api/User/myuserinfo")
    Call<Minebean>myuserinfo(@Header("token")String token);

    //首页文章
    @GET("api/Article/articlelist")
    Call<ArticleList>articlelist(@Header("token")String token,@Query("page")String page,@Query("type")String type);
    //发布文章
    @POST("api/Article/pubarticle")
    Call<Common> pubarticle(@Header("token") String token, @Body RequestBody requestBody);

    /**
     * An overload of the pubarticle method above, told apart only by parameter order. Both send
     * the same POST with the token header and the request body.
     */
    @POST("api/Article/pubarticle")
    Call<Common> pubarticle(@Body RequestBody requestBody, @Header("token") String token);
    //上传支付宝信息
    @POST("/api/APP/upaliinfo")
    Call<Common> setzFB(@Header("token") String token, @Body RequestBody requestBody);
    //文章详情
    @GET("api/Article/articledetalis")
    Call<Article>articledetalis(@Header("token")String token, @Query("wid")String wid);
    //提交评论
    @POST("api/app/artcomment")
    Call<Artcomment> artcomment(@Header("token")String token,@Body RequestBody requestBody);
    //评论列表
    @GET("api/app/articlecomlist")
    Call<AllCommand>articlecomlist(@Header("token")String token,@Query("aid")String aid,@Query("page")String page);

    /**
     * This POST has no body parameter, so pid and type travel in the query string and the request
     * body is empty.
     */
    @POST("api/app/Ccartcomment")
    Call<Ccartcomment>Ccartcomment(@Header("token")String token,@Query("pid")String pid,@Query("type")String type);
    //文章标签
    @GET("api/Article/articlegroup")
    Call<Group>articlegroup();

    //点赞
    @GET("api/Article/likearticle")
    Call<Common> likearticle(@Header("token") String token,@Query("type")String type, @Query("wid") String wid);
    //关注
    @GET("api/Collow/Pushcollow")
    Call<Common> Pushcollow(@Header("token")String token,@Query("type") String type, @Query("colluserid") String colluserid);
    //收藏
    @GET("api/Article/coumarticle")
    Call<Common> coumarticle(@Header("token")String token,@Query("type") String type, @Query("wid") String wid);
    //视频
    @GET("api/Article/videoList")
    Call<VideoList>videoList(@Header("token")String token,@Query("page")String page,@Query("type")String type);

    //一级评论
    @GET("API/app/articlecomlist_first")
    Call<com.example.tipapp.dao.FirstCommand2> articlecomlist_first(@Header("token")String token, @Query("aid")String aid, @Query("page")String page);
    //二级评论
    @GET("api/app/articlecomlist_second")
    Call<CidCommand> cidComment(@Header("token")String token, @Query("aid")String aid, @Query("page")String page, @Query("cid")String cid);

}
