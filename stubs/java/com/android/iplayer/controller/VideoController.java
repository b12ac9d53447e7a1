/*
 * Stand-in for iPlayer's (com.android.iplayer, not available) controller: the layer over the
 * picture that holds the controls. VideoPlayer.initController() attaches it to the player.
 */
package com.android.iplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoController extends FrameLayout {

    public VideoController(Context context) {
        super(context);
    }
}
