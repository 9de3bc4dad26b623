/*
 * Decodes one image on a worker thread, caches it under url and posts the result to the listener
 * through the loader's handler.
 */
package com.norlaro.maintain.repairs.photo.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 加载、显示图片任务
 */
class LoadTask implements Runnable {
    private final boolean islocal;
    private final String filePath;
    private final String imageUrl;
    private final String url;
    private final ImageLoadListener listener;
    private final ImageView view;
    final ImageLoader loader;

    LoadTask(ImageLoader loader, boolean islocal, String filePath, String imageUrl, String url,
             ImageLoadListener listener, ImageView view) {
        this.loader = loader;
        this.islocal = islocal;
        this.filePath = filePath;
        this.imageUrl = imageUrl;
        this.url = url;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;

        try {
            if (islocal) {
                // The local file is decoded at full size, while loadBitmap subsamples to at most
                // 256 pixels per side.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {  //本地路径解码失败时，再按第二个路径加载
                    bitmap = loader.loadBitmap(imageUrl);
                }
            } else {
                bitmap = loader.loadBitmap(imageUrl);
            }
        } catch (Exception e) {

        }
        // This runs even after a failure, since cacheBitmap ignores a null bitmap.
        loader.cacheBitmap(url, bitmap);
        if (listener != null) {
            // The listener gets imageUrl as its key, not the cache key url.
            loader.handler.post(new DisplayTask(this, listener, view, bitmap, imageUrl));
        }
    }
}
