/*
 * Receives file download events and hands each one to the UI thread with runOnUiThread: an error
 * goes to DownloadFailedTask, progress to ProgressUpdateTask and success to FileOpenTask.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;

class FileDownloadCallback2 implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadCallback2(ShowNormalFileActivity showNormalFileActivity) {
        this.activity = showNormalFileActivity;
    }

    @Override
    public void onError(int error, String msg) {
        activity.runOnUiThread(new DownloadFailedTask(this, msg));
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new FileOpenTask(this));
    }
}
