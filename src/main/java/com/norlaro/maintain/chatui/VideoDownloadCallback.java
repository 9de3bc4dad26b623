/*
 * Receives video download events: progress goes to the progress bar and success to
 * ShowLocalVideoTask, both through runOnUiThread. An error is logged and the partly written file
 * is deleted on the calling thread.
 */
package com.norlaro.maintain.chatui;

import android.util.Log;

import com.easemob.EMCallBack;

import java.io.File;

class VideoDownloadCallback implements EMCallBack {
    final ShowVideoActivity activity;

    VideoDownloadCallback(ShowVideoActivity showVideoActivity) {
        this.activity = showVideoActivity;
    }

    @Override
    public void onError(int error, String msg) {
        Log.e("###", "offline file transfer error:" + msg);
        // The error path posts nothing to the UI thread, so the loading layout and progress bar
        // stay as they are.
        File file = new File(activity.localFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onProgress(final int progress, String status) {
        Log.d("ease", "video progress:" + progress);
        activity.runOnUiThread(new VideoProgressTask(this, progress));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ShowLocalVideoTask(this));
    }
}
