/*
 * Holds the gap sizes and optional colour for a subclass that handles one kind of layout manager.
 * Its two abstract methods take the same arguments as RecyclerView.ItemDecoration's offset and
 * draw callbacks.
 */
package com.example.tipapp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of one kind of layout manager: a subclass gives each item its gaps and may draw them in
 * the divider colour.
 */
public abstract class SpacesItemDecorationEntrust {
    protected int leftRight;
    protected int topBottom;
    /** The gap colour; null when the colour is 0. */
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A subclass's onDraw must therefore check mDivider for null before drawing with it.
        if (color != 0) {
            mDivider = new ColorDrawable(color);
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement these methods.
     */
    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);
}
