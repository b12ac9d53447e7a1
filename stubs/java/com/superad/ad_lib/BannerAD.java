/* Stand-in for the ad SDK's (com.superad.ad_lib, not available) banner ad: a 50dp placeholder. */
package com.superad.ad_lib;

import android.content.Context;
import android.view.ViewGroup;

public class BannerAD {
    private final Context ctx;
    private final ViewGroup container;

    public BannerAD(Context ctx, ViewGroup container, long adId) {
        this.ctx = ctx;
        this.container = container;
    }

    public void loadAD() {
        int height = (int) (50 * ctx.getResources().getDisplayMetrics().density);
        container.removeAllViews();
        container.addView(Placeholder.view(ctx, "广告"),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
