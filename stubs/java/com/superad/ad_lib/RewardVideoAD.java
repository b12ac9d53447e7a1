/*
 * Stand-in for the ad SDK's (com.superad.ad_lib, not available) rewarded video: always watched
 * to the end.
 */
package com.superad.ad_lib;

import android.content.Context;

import com.superad.ad_lib.listener.RewardVideoADListener;

public class RewardVideoAD {
    private final Context ctx;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context ctx, long adId, RewardVideoADListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.showDialog(ctx, "广告视频", () -> {
            listener.onReward();
            listener.onADClose();
        });
    }
}
