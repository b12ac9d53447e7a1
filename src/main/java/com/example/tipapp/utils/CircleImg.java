/*
 * Clips the image view's drawing to a centred circle before the normal image drawing runs.
 */
package com.example.tipapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image inside the largest circle that fits.
 */
public class CircleImg extends AppCompatImageView {
    private final Path clip = new Path();

    public CircleImg(Context context) {
        this(context, null);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared on each draw so old circles don't pile up; a 200×100 view gets centre (100, 50)
        // and radius 50.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Must come before super.onDraw so the image is drawn inside the circle.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
