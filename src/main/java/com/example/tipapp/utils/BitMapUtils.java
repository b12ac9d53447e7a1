/*
 * Shrinks a bitmap's encoded size by re-encoding it as JPEG at falling quality, then decodes the
 * last encoding into a new bitmap.
 */
package com.example.tipapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitMapUtils {

    /** Lowers the JPEG quality step by step until the image takes at most 100 KB. */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division lets up to 103,423 bytes pass; at quality 10 the loop stops even if the
        // image is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
