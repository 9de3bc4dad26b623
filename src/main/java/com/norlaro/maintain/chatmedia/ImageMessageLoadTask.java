/*
 * Loads a 120x120 preview from a local path off the UI thread, then makes the ImageView open the
 * video activity through VideoClickListener. Six positional parameters are kept in fields that
 * VideoClickListener and MessageFetchNotifyTask read later. When nothing was decoded, and the
 * message either failed or was received, and a network is available, MessageFetchNotifyTask
 * refetches the message and then refreshes the adapter.
 */
package com.norlaro.maintain.chatmedia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ImageCache;
import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

/**
 * @Title: ImageMessageLoadTask
 * @Package com.norlaro.maintain.chatmedia
 */
public class ImageMessageLoadTask extends AsyncTask {

    Activity activity;
    BaseAdapter adapter;
    EMMessage message;
    String localPath;
    String remotePath;
    private ImageView imageView = null;

    public ImageMessageLoadTask() {
        localPath = null;
        remotePath = null;
    }

    /**
     * Parameter order is local path, remote path, image view, activity, message, adapter. There is
     * no thumbnail fallback here, so a missing local file always gives null.
     */
    protected Bitmap loadImage(Object... params) {
        Bitmap bitmap = null;
        this.localPath = ((String) params[0]);
        this.remotePath = ((String) params[1]);
        this.imageView = ((ImageView) params[2]);
        this.activity = ((Activity) params[3]);
        this.message = ((EMMessage) params[4]);
        this.adapter = ((BaseAdapter) params[5]);
        if (new File(this.localPath).exists()) {
            bitmap = ImageUtils.decodeScaleImage(this.localPath, 120, 120);
        }
        return bitmap;
    }

    protected void showImage(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            ImageCache.getInstance().putBitmap(this.localPath, bitmap);
            this.imageView.setClickable(true);
            this.imageView.setTag(this.localPath);
            this.imageView.setOnClickListener(new VideoClickListener(this));
        } else if (((this.message.status == EMMessage.Status.FAIL)
                || (this.message.direct == EMMessage.Direct.RECEIVE))
                && (CommonUtils.isNetworkAvailable(this.activity))) {
            // This runs as a second AsyncTask, so the adapter refresh happens on the UI thread
            // after the fetch call returns.
            new MessageFetchNotifyTask(this).execute(new Void[0]);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showImage((Bitmap)result);
    }
}
