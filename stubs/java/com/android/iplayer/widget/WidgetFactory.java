/*
 * Stand-in for iPlayer's (com.android.iplayer, not available) default controls: a play/pause
 * button.
 */
package com.android.iplayer.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.iplayer.controller.VideoController;

public final class WidgetFactory {
    private WidgetFactory() {
    }

    /** The controller must already be attached to its VideoPlayer (see initController). */
    public static void bindDefaultControls(VideoController controller) {
        VideoPlayer player = (VideoPlayer) controller.getParent();
        TextView button = new TextView(controller.getContext());
        button.setText("播放");
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setPadding(32, 16, 32, 16);
        button.setOnClickListener(v -> button.setText(player.togglePlay() ? "暂停" : "播放"));
        controller.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
