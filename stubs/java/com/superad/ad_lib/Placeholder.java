/*
 * Part of the ad SDK stand-in (com.superad.ad_lib, not available): the plain placeholder shown
 * instead of an ad.
 */
package com.superad.ad_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {
    static final long SHOW_MS = 1000;

    private Placeholder() {
    }

    /** White text on a solid dark background, centred. */
    static TextView view(Context ctx, String text) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    /**
     * Shows a full-window placeholder dialog for SHOW_MS when ctx is a live Activity (otherwise
     * just waits as long), then runs done.
     */
    static void showDialog(Context ctx, String text, Runnable done) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            handler.postDelayed(done, SHOW_MS);
            return;
        }
        Activity activity = (Activity) ctx;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, text));
        dialog.show();
        handler.postDelayed(() -> {
            if (!activity.isDestroyed()) {
                dialog.dismiss();
            }
            done.run();
        }, SHOW_MS);
    }
}
