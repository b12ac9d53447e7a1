/*
 * Stand-in for the ad SDK's (com.superad.ad_lib, not available) splash ad: a placeholder for 1 s.
 */
package com.superad.ad_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.superad.ad_lib.listener.SplashADListener;

public class SplashAD {
    private final Activity activity;
    private final ViewGroup container;
    private final SplashADListener listener;

    public SplashAD(Activity activity, ViewGroup container, long adId, SplashADListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void loadAD() {
        if (gone()) {
            return;
        }
        View view = Placeholder.view(activity, "广告");
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            if (!gone()) {
                listener.onADDismissed();
            }
        }, Placeholder.SHOW_MS);
    }

    private boolean gone() {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
