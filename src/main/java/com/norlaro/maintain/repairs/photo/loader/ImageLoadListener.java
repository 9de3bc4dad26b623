/*
 * Callback that receives a view, the bitmap for it and extra values, such as a key.
 */
package com.norlaro.maintain.repairs.photo.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

    void onImageLoaded(ImageView view, Bitmap bitmap, Object... params);
}
