/*
 * Sends a login request and routes the answer to the view. loadData builds a JSON body with
 * loginData, runs the call on a new thread, and delivers the BeanObserver callbacks on the main
 * thread as showLoginData or showLoginError.
 */
package com.example.tipapp.presenter;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Loginbean;
import com.example.tipapp.model.RetrofitUtils;
import com.example.tipapp.model.Service;
import com.example.tipapp.utils.Requestbody;
import com.example.tipapp.view.Loginview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
        // Uses the Service shared through RetrofitUtils rather than building its own.
        service = RetrofitUtils.getRetrofitUtils().getService();
    }

    @Override
    public void loadData(String account, String password) {
        // Each call starts a new request. subscribeOn runs it on a fresh thread, and observeOn
        // brings the results back to the main thread, where the view can be updated.
        service.login(Requestbody.body(loginData(account, password)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeanObserver<Loginbean>(Loginbean.class, "登录失败！") {
                    @Override
                    void onBean(Loginbean loginbean) {
                        loginview.showLoginData(loginbean);
                    }

                    @Override
                    void onRefusal(Errorbean errorbean) {
                        loginview.showLoginError(errorbean);
                    }
                });
    }

    /**
     * Builds a JSON object with account and password; for example, a and b give
     * {"account":"a","password":"b"}. On a JSONException the text built so far is still returned.
     */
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
