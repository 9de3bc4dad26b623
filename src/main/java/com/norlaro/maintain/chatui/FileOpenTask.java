/*
 * After a successful download, opens the activity's file with FileUtils.openFile and then finishes
 * the activity.
 */
package com.norlaro.maintain.chatui;

import com.easemob.util.FileUtils;

class FileOpenTask implements Runnable {
    final FileDownloadCallback2 callback;

    FileOpenTask(FileDownloadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.openFile(callback.activity.file, callback.activity);
        callback.activity.finish();
    }
}
