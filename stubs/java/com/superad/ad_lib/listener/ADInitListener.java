/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) init callback. */
package com.superad.ad_lib.listener;

public interface ADInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
