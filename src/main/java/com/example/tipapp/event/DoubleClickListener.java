/*
 * Shows a "Double Clicked!" toast when a click comes less than 500 ms after the last recorded
 * click.
 */
package com.example.tipapp.event;

import android.view.View;
import android.widget.Toast;

public class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_INTERVAL = 500; // 设置双击时间间隔，单位为毫秒

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;

        if (timeDiff < DOUBLE_CLICK_INTERVAL) {
            onDoubleClick(v);
        } else {
            // Only a slow click moves the reference time, so clicks at 1000, 1300 and 1450 ms give
            // two double clicks.
            lastClickTime = currentTime;
        }
    }

    private void onDoubleClick(View v) {
        Toast.makeText(v.getContext(), "Double Clicked!", Toast.LENGTH_SHORT).show();
    }
}
