/*
 * Thin wrappers over Glide: each starts a request bound to the given context's lifecycle and puts
 * the result into the view. The two URL loaders share the same placeholder and error image and
 * differ only in the circle crop.
 */
package com.example.tipapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.tipapp.R;

/**
 * Image loading through Glide, with the zwf placeholder while an image loads or when it fails.
 */
public class ImageUtils {

    /** Loads url into view, cropped to a circle (avatars). */
    public static void ImageCircle(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.zwf).error(R.drawable.zwf)
                .apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** Loads url (a web address or a local file path) into view as it is. */
    public static void ImageDefault(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.zwf).error(R.drawable.zwf).into(view);
    }

    /** Shows a drawable the app already holds. */
    public static void ImageIntDefault(Context context, Drawable drawable, ImageView view) {
        // No placeholder or error image, since the drawable is already in memory.
        Glide.with(context).load(drawable).into(view);
    }
}
