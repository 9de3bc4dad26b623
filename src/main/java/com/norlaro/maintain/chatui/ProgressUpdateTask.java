/*
 * Runnable that writes one download progress value, captured when the event arrived, into the file
 * screen's progress bar.
 */
package com.norlaro.maintain.chatui;

class ProgressUpdateTask implements Runnable {
    final FileDownloadCallback2 callback;
    private final int progress;

    ProgressUpdateTask(FileDownloadCallback2 callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.progressBar.setProgress(progress);
    }
}
