/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) interstitial ad callback. */
package com.superad.ad_lib.listener;

public interface InterstitialADListener {
    void onADClose();

    void onError(AdError error);
}
