/*
 * Application entry point that runs once per process before any activity. onCreate first publishes
 * the instance through the static application field, then initializes ActivityControler, MMKV
 * storage and the ad SDK, in that order. The ad SDK is keyed by Config.appID and reports its
 * result asynchronously to a listener that only logs it.
 */
package com.example.tipapp.base;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.example.tipapp.Config;
import com.example.tipapp.utils.ActivityControler;
import com.superad.ad_lib.ADManage;
import com.superad.ad_lib.listener.ADInitListener;
import com.tencent.mmkv.MMKV;

public class AppStatus extends Application {
    private Handler mMainHandler;
    public static AppStatus application;
    public static boolean isTest = false;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ActivityControler.init(this);
        initMMKV();
        initAdSDK();
    }

    private void initMMKV() {
        MMKV.initialize(this);

    }

    private void initAdSDK() {
        ADManage adManage = new ADManage();
        adManage.initSDK(this, Config.appID, new ADInitListener() {
            @Override
            public void onSuccess() {
                Log.e("ad_init", "成功");
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("ad_init", msg);
            }
        });
    }



}
