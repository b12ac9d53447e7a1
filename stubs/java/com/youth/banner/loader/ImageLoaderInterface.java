/* Stand-in for Banner 1.4's (com.youth.banner, not available) image loader callback. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    /** May return null: Banner then uses a plain centre-cropped ImageView. */
    T createImageView(Context context);
}
