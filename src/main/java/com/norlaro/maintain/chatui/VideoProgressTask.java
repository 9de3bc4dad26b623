/*
 * Runnable that sets the video screen's progress bar to the progress value captured when the
 * download event was posted.
 */
package com.norlaro.maintain.chatui;

class VideoProgressTask implements Runnable {
    final VideoDownloadCallback callback;
    private final int progress;

    VideoProgressTask(VideoDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
