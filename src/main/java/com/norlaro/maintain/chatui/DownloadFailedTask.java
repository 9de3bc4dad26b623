/*
 * Runs after a failed file download: it removes any partly written file, shows the download-failed
 * text followed by the error message, and finishes the activity.
 */
package com.norlaro.maintain.chatui;

import android.widget.Toast;

import com.ershun.maintain.R;

class DownloadFailedTask implements Runnable {
    final FileDownloadCallback2 callback;
    private final String msg;

    DownloadFailedTask(FileDownloadCallback2 callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Only an existing regular file is deleted, so a directory at that path is left alone.
        if (callback.activity.file != null &&
                callback.activity.file.exists() &&
                callback.activity.file.isFile()) {
            callback.activity.file.delete();
        }

        String st3 = callback.activity.getResources().getString(
                R.string.Failed_to_download_file);
        Toast.makeText(callback.activity, st3 + msg, Toast.LENGTH_SHORT).show();
        callback.activity.finish();
    }
}
