/*
 * Wraps the ad SDK's four formats behind static calls. Each call builds the SDK object with its id
 * from Config, attaches a listener that turns SDK events into this class's two callback
 * interfaces, and starts loading at once. Splash and video callers learn when to go on; the banner
 * only fills its container and reports nothing.
 */
package com.example.tipapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.example.tipapp.Config;
import com.superad.ad_lib.BannerAD;
import com.superad.ad_lib.InterstitialAD;
import com.superad.ad_lib.RewardVideoAD;
import com.superad.ad_lib.SplashAD;
import com.superad.ad_lib.listener.AdError;
import com.superad.ad_lib.listener.InterstitialADListener;
import com.superad.ad_lib.listener.RewardVideoADListener;
import com.superad.ad_lib.listener.SplashADListener;

/**
 * Shows the ad SDK's splash, rewarded-video, banner and interstitial ads with the ids in Config.
 */
public class ADUtil {

    public interface SplashADCallback {
        /** The splash ad is over: the app goes on. */
        void dismissAD();

        void onError(AdError errorCode);
    }

    public interface VideoADCallback {
        /** The ad closed; isGetReward tells whether it played far enough to earn its reward. */
        void closeAD(boolean isGetReward);
    }

    public static void showSplashAD(Activity activity, ViewGroup container, SplashADCallback callback) {
        new SplashAD(activity, container, Config.splashADID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // An error goes only to onError, never here, so a caller must go on from both
                // callbacks.
                callback.dismissAD();
            }

            @Override
            public void onError(AdError error) {
                callback.onError(error);
            }
        }).loadAD();
    }

    public static void showVideoAD(Context context, VideoADCallback callback) {
        new RewardVideoAD(context, Config.videoADID, new RewardVideoADListener() {
            // Set only by onReward; each showVideoAD call builds a new listener, so every ad
            // starts unrewarded.
            private boolean rewarded;

            @Override
            public void onReward() {
                rewarded = true;
            }

            @Override
            public void onADClose() {
                // Closing without an onReward first reports false, just as a failed load does in
                // onError.
                callback.closeAD(rewarded);
            }

            @Override
            public void onError(AdError error) {
                callback.closeAD(false);
            }
        }).loadAD();
    }

    public static void showBannerAD(Context context, ViewGroup container) {
        // Nothing is reported back, whether the banner loads or not.
        new BannerAD(context, container, Config.bannerADID).loadAD();
    }

    /** An interstitial gives no reward: the callback always hears false. */
    public static void showFullUnifiedInterstitialAD(Context context, VideoADCallback callback) {
        // Close and error both end in the same call, so the caller goes on either way.
        new InterstitialAD(context, Config.halfUnifiedInterstitialADID, new InterstitialADListener() {
            @Override
            public void onADClose() {
                callback.closeAD(false);
            }

            @Override
            public void onError(AdError error) {
                callback.closeAD(false);
            }
        }).loadAD();
    }
}
