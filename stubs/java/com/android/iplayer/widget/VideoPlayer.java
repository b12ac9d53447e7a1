/*
 * Stand-in for iPlayer's (com.android.iplayer, not available) VideoPlayer: plays the data source
 * with Android's own MediaPlayer, created on the first press of play and released when the view
 * leaves the window.
 */
package com.android.iplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.android.iplayer.controller.VideoController;

public class VideoPlayer extends FrameLayout {
    private VideoController controller;
    private String url;
    private SurfaceView surface;
    private MediaPlayer player;
    private boolean prepared;
    /** What the user asked for last: play (true) or pause. */
    private boolean playing;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces any earlier controller (and stops its playback) with a new, attached one. */
    public VideoController initController() {
        release();
        if (controller != null) {
            removeView(controller);
        }
        controller = new VideoController(getContext());
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return controller;
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    /** Play/pause pressed; returns whether playback is now wanted. */
    boolean togglePlay() {
        playing = !playing;
        if (player == null) {
            open();
        } else if (prepared) {
            if (playing) {
                player.start();
            } else {
                player.pause();
            }
        }
        return playing;
    }

    private void open() {
        if (surface == null) {
            surface = new SurfaceView(getContext());
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (player != null) {
                        player.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (player != null) {
                        player.setDisplay(null);
                    }
                }
            });
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            release();
            return;
        }
        // Robolectric's SurfaceView holder has no Surface at all.
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playing) {
                mp.start();
            }
        });
        player.prepareAsync();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
