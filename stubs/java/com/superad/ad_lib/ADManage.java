/*
 * Stand-in for the ad SDK (com.superad.ad_lib, an ad service, not available): init always
 * succeeds.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.superad.ad_lib.listener.ADInitListener;

public class ADManage {

    public void initSDK(Context ctx, String appId, ADInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
