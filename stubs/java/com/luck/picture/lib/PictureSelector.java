/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available): opens the system picker
 * and turns its result into LocalMedia items.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Application context of the last create(), used to read the picked items. */
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * A video keeps its content URI as path; an image is copied into the picker's cache folder and
     * that file is both its path and its compress path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = appContext.getContentResolver();
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            String type = resolver.getType(uri);
            if (type != null && type.startsWith("video/")) {
                result.add(new LocalMedia(uri.toString(), null));
                continue;
            }
            String ext = type != null && type.startsWith("image/") ? "." + type.substring(6) : "";
            File file = new File(dir, System.currentTimeMillis() + "_" + result.size() + ext);
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The compress path is the same uncompressed copy, whereas PictureSelector with
            // compress on gives a separately compressed file.
            result.add(new LocalMedia(file.getAbsolutePath(), file.getAbsolutePath()));
        }
        return result;
    }
}
