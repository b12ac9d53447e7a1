/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) rewarded video callback. */
package com.superad.ad_lib.listener;

public interface RewardVideoADListener {
    /** The video played to the end. */
    void onReward();

    void onADClose();

    void onError(AdError error);
}
