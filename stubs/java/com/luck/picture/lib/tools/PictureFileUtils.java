/* Stand-in for PictureSelector 2.x's (com.luck.picture.lib, not available) file helper. */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Deletes the files in the picker's cache folder (where PictureSelector copies images). */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_selector").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
