/*
 * Stand-in for Banner 1.4 (com.youth.banner, not available): shows the images one at a time
 * through the image loader and turns to the next every delayTime ms. Style and indicator gravity
 * are only stored.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private final Runnable next = () -> show(current + 1);
    private List<?> images = Collections.emptyList();
    private int bannerStyle;
    private int indicatorGravity;
    private int delayTime = 2000;
    private ImageLoaderInterface imageLoader;
    private View imageView;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(next);
        removeAllViews();
        imageView = imageLoader.createImageView(getContext());
        if (imageView == null) {
            ImageView plain = new ImageView(getContext());
            plain.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView = plain;
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(0);
        return this;
    }

    // A single view whose image only the timer changes; Banner pages with a ViewPager the user can
    // also swipe, which this stub cannot.
    private void show(int index) {
        if (images.isEmpty()) {
            return;
        }
        current = index % images.size();
        imageLoader.displayImage(getContext(), images.get(current), imageView);
        if (images.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
