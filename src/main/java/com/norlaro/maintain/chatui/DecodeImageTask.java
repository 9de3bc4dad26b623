/*
 * Decodes the downloaded image at the activity's localFilePath, scaled to the screen size, then
 * either shows and caches it or shows a toast on failure. It changes a view, so it must run on the
 * UI thread.
 */
package com.norlaro.maintain.chatui;

import android.util.DisplayMetrics;

import com.norlaro.maintain.util.ImageCache;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.util.ImageUtils;

class DecodeImageTask implements Runnable {
    final ImageDownloadCallback host;

    DecodeImageTask(ImageDownloadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The screen's width and height in pixels are the bounds passed to decodeScaleImage.
        DisplayMetrics metrics = new DisplayMetrics();
        host.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        host.activity.bitmap = ImageUtils.decodeScaleImage(host.activity.localFilePath,
                screenWidth, screenHeight);
        // When the bitmap is null, isDownloaded stays unchanged and nothing is cached.
        if (host.activity.bitmap == null) {
            ToastUtil.showToast("\u93c4\u5267\u305a\u699b\u6a3f\ue17b\u9365\u5267\u5896");
        } else {
            host.activity.image.setImageBitmap(host.activity.bitmap);
            ImageCache.getInstance().putBitmap(host.activity.localFilePath, host.activity.bitmap);
            host.activity.isDownloaded = true;
        }
        // The progress dialog is dismissed on both success and failure, and pd may be null here.
        if (host.activity.pd != null) {
            host.activity.pd.dismiss();
        }
    }
}
