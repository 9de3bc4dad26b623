/*
 * Decodes a chat image off the UI thread and binds it to an ImageView. doInBackground unpacks
 * seven positional parameters into fields, which the click and fetch helpers read later. It then
 * decodes a 160x160 scaled bitmap from the local file, or for sent messages from the thumbnail
 * path. onPostExecute shows and caches the bitmap and makes the view open the full viewer. If
 * nothing was decoded for a failed message while a network is available, it starts a refetch
 * instead.
 */
package com.norlaro.maintain.chatmedia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ImageCache;
import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

/**
 * @Title: ChatImageLoadTask
 * @Package com.norlaro.maintain.chatmedia
 */
public class ChatImageLoadTask extends AsyncTask {

    Activity activity;
    String thumbPath;
    String localPath;
    String remotePath;
    EMMessage message;
    EMMessage.ChatType chatType;
    private ImageView imageView = null;

    public ChatImageLoadTask() {
        thumbPath = null;
        localPath = null;
        remotePath = null;
        message = null;
    }

    /**
     * Parameter order is local path, thumbnail path, remote path, chat type, image view, activity,
     * message. A value of the wrong type in any slot fails its cast.
     */
    protected Bitmap loadImage(Object... params) {
        Bitmap bitmap = null;
        this.localPath = ((String) params[0]);
        this.thumbPath = ((String) params[1]);
        this.remotePath = ((String) params[2]);
        this.chatType = ((EMMessage.ChatType) params[3]);
        this.imageView = ((ImageView) params[4]);
        this.activity = ((Activity) params[5]);
        this.message = ((EMMessage) params[6]);
        if (new File(this.localPath).exists()) {
            bitmap = ImageUtils.decodeScaleImage(this.localPath, 160, 160);
        } else if (message.direct == EMMessage.Direct.SEND) {
            bitmap = ImageUtils.decodeScaleImage(this.thumbPath, 160, 160);
        }
        return bitmap;
    }

    protected void showImage(Bitmap bitmap) {
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            // Keyed by localPath, the same value set as the view tag below.
            ImageCache.getInstance().putBitmap(this.localPath, bitmap);
            this.imageView.setClickable(true);
            this.imageView.setTag(this.localPath);
            this.imageView.setOnClickListener(new ChatImageClickListener(this));
        } else if ((this.message.status == EMMessage.Status.FAIL)
                && (CommonUtils.isNetworkAvailable(this.activity))) {
            new Thread(new ChatImageFetchTask(this)).start();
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
