/*
 * After the video download succeeds, hides the loading layout, resets the progress bar to 0 and
 * passes localFilePath to showLocalVideo.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

class ShowLocalVideoTask implements Runnable {
    final VideoDownloadCallback callback;

    ShowLocalVideoTask(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadingLayout.setVisibility(View.GONE);
        callback.activity.progressBar.setProgress(0);
        callback.activity.showLocalVideo(callback.activity.localFilePath);
    }
}
