/*
 * Decodes an image file scaled to a given width and height off the UI thread and shows it in a
 * PhotoView, with a ProgressBar covering the wait. onPreExecute shows the spinner and hides the
 * photo only when the file reports a non-zero rotation; otherwise the photo stays visible. When
 * decoding ends, the spinner is hidden and the photo shown. A non-null bitmap is cached under the
 * image path, while a null result raises a toast. The result is set on the view either way.
 */
package com.norlaro.maintain.chatmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.norlaro.maintain.photoview.PhotoView;
import com.norlaro.maintain.util.ImageCache;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.util.ImageUtils;

/**
 * @Title: PhotoLoadTask
 * @Package com.norlaro.maintain.chatmedia
 */
public class PhotoLoadTask extends AsyncTask {

    private String imagePath;
    private PhotoView photoView;
    private Context context;
    private ProgressBar progressBar;
    private int width;
    private int height;

    public PhotoLoadTask(Context context, String imagePath, PhotoView photoView,
                         ProgressBar progressBar, int width, int height) {
        this.context = context;
        this.imagePath = imagePath;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    protected Bitmap decodeImage(Void... params) {
        // Width and height come from the constructor; any arguments passed to execute are ignored.
        return ImageUtils.decodeScaleImage(this.imagePath, this.width, this.height);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.photoView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            ImageCache.getInstance().putBitmap(this.imagePath, bitmap);
        } else {
            ToastUtil.showToast("暂未设置图片..");
        }

        // This also runs for null, which clears whatever image the view showed before.
        this.photoView.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return decodeImage();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showBitmap((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (ImageUtils.readPictureDegree(this.imagePath) != 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.photoView.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.photoView.setVisibility(View.VISIBLE);
        }
    }
}
