/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) interstitial ad. */
package com.superad.ad_lib;

import android.content.Context;

import com.superad.ad_lib.listener.InterstitialADListener;

public class InterstitialAD {
    private final Context ctx;
    private final InterstitialADListener listener;

    public InterstitialAD(Context ctx, long adId, InterstitialADListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.showDialog(ctx, "广告", listener::onADClose);
    }
}
