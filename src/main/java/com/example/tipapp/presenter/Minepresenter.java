package com.example.tipapp.presenter;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Minebean;
import com.example.tipapp.model.RetrofitUtils;
import com.example.tipapp.model.Service;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.view.Mineview;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Loads the logged-in user's profile; the answer reaches the view as Minebean on success (code 1)
 * or as Errorbean otherwise.
 */
public class Minepresenter implements IMinepresenter {
    private Mineview mineview;
    private Service service;

    public Minepresenter(Mineview mineview) {
        this.mineview = mineview;
        service = RetrofitUtils.getRetrofitUtils().getService();
    }

    @Override
    public void loadData() {
        service.mine(MMKVUtils.get("token", "").toString())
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
                                mineview.showMineData(gson.fromJson(s, Minebean.class));
                            } else {
                                mineview.showMineError(errorbean);
                            }
                        } catch (IOException e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Errorbean errorbean = new Errorbean();
                        errorbean.setMsg("加载失败！");
                        mineview.showMineError(errorbean);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
