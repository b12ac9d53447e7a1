package com.example.tipapp.presenter;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Loginbean;
import com.example.tipapp.model.RetrofitUtils;
import com.example.tipapp.model.Service;
import com.example.tipapp.utils.Requestbody;
import com.example.tipapp.view.Loginview;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with account and password; the answer reaches the view as Loginbean on success (code 1)
 * or as Errorbean otherwise.
 */
public class Loginpresenter implements ILoginpresenter {
    private Loginview loginview;
    private Service service;

    public Loginpresenter(Loginview loginview) {
        this.loginview = loginview;
        service = RetrofitUtils.getRetrofitUtils().getService();
    }

    @Override
    public void loadData(String account, String password) {
        service.login(Requestbody.body(loginData(account, password)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Gson gson = new Gson();
                            Errorbean errorbean = gson.fromJson(s, Errorbean.class);
                            if (errorbean.getCode() != null && errorbean.getCode() == 1) {
                                loginview.showLoginData(gson.fromJson(s, Loginbean.class));
                            } else {
                                loginview.showLoginError(errorbean);
                            }
                        } catch (IOException e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Errorbean errorbean = new Errorbean();
                        errorbean.setMsg("登录失败！");
                        loginview.showLoginError(errorbean);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private String loginData(String account, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
