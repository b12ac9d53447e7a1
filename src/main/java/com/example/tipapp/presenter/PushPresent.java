/*
 * Uploads a picked file and publishes an article, handing each outcome to a Pushview. Both
 * requests read the stored token from MMKVUtils at call time and use the Service fetched once in
 * the constructor. An upload runs through a Retrofit callback and, on success, first broadcasts
 * the result on the EventBus default bus and then tells the view. Publishing runs through RxJava
 * on a new thread and reports back on the main thread. Every failure reaches the view as an
 * Errorbean whose message is either a fixed text or the server's reply.
 */
package com.example.tipapp.presenter;

import android.util.Log;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.PushBean;
import com.example.tipapp.model.RetrofitUtils;
import com.example.tipapp.model.Service;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.utils.Requestbody;
import com.example.tipapp.view.Pushview;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushPresent implements IPushPresent {
    /**
     * Gets every result and error; both request paths call it on the main thread, so it may update
     * widgets.
     */
    private Pushview pushview;
    private Service service;

    public PushPresent(Pushview pushview) {
        this.pushview = pushview;
        service = RetrofitUtils.getRetrofitUtils().getService();
    }

    
    
    
    
    @Override
    public void loadDataUpload(File file) {
        // The file is sent raw as octet-stream under the multipart name "file" and keeps its own
        // name, so /sdcard/a.jpg is sent as a.jpg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part parts = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<PushBean> upload = service.upload( parts,MMKVUtils.get("token","").toString());
        upload.enqueue(new Callback<PushBean>() {
            @Override
            public void onResponse(Call<PushBean> call, Response<PushBean> response) {
                PushBean pushBean = response.body();
                // An HTTP error has no body and a refusal no data: both are a failed upload.
                if (pushBean == null || pushBean.getData() == null) {
                    onFailure(call, null);
                    return;
                }
                // The local path is stored on the result, so subscribers and the view get it
                // beside the server's data.
                pushBean.setFile(file.getPath());
                // Posting comes before the view callback, so EventBus subscribers already hold the
                // upload when the view reacts.
                EventBus.getDefault().post(pushBean);
                pushview.showLoginDataUpload(pushBean);
            }
            @Override
            public void onFailure(Call<PushBean> call, Throwable t) {
                Errorbean errorbean = new Errorbean();
                errorbean.setMsg("上传失败！");
                pushview.showLoginErrorUpload(errorbean);
            }
        });

    }

    @Override
    public void loadDataPubarticle(String content,String image, String type,String title, String images) {
        // The five fields become one JSON object through pushData and are sent as the request
        // body.
        RequestBody requestBody = Requestbody.body(pushData(content,image,type,title,images));
        Log.d("TAG", "loadDataPubarticle");
        Observable<ResponseBody> ob=service.pubarticle(requestBody,"" +MMKVUtils.get("token",""));
        // The network call runs on a new thread and the observer on the main thread, which is what
        // lets the view methods touch widgets.
        ob.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String s = null;
                        try {
                            s = responseBody.string();
                            Log.e("login",s);
                            Gson gson = new Gson();
                            // Success is judged by text, not by a status code: a reply containing
                            // 成功 or ok anywhere is parsed as PushBean, and anything else as
                            // Errorbean carrying the server's own message.
                            if (s.contains("成功")||s.contains("ok")){
                                PushBean pushBean = gson.fromJson(s, PushBean.class);
                                pushview.showLoginDataPubarticle(pushBean);
                            }else {
                                Errorbean errorbean = gson.fromJson(s, Errorbean.class);
                                pushview.showLoginErrorPubarticle(errorbean);
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read is reported like a network error, with
                            // the fixed 发布失败！ message.
                            onError(e);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Errorbean errorbean = new Errorbean();
                        errorbean.setMsg("发布失败！");
                        pushview.showLoginErrorPubarticle(errorbean);
                    }
                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Builds the publish payload. A null argument leaves its key out, since Android's
     * JSONObject.put removes the mapping for a null value. A JSONException is only printed, and
     * the object built so far is still returned.
     */
    private String pushData(String content, String image,  String type,String title,String images) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("image",image);
            jsonObject.put("type",type);
            jsonObject.put("title",title);
            jsonObject.put("images",images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    private String pushUploadData(File file) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file",file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
