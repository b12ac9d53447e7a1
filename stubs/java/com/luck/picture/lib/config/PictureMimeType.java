/* Stand-in for PictureSelector 2.x's (com.luck.picture.lib, not available) media kinds. */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
