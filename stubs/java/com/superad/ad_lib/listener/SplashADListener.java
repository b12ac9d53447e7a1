/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) splash ad callback. */
package com.superad.ad_lib.listener;

public interface SplashADListener {
    void onADDismissed();

    void onError(AdError error);
}
