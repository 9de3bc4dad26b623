/*
 * Delivers a task's UPLOAD_SUCCESS messages to that task's handleResult on the handler's own
 * thread; messages with any other what value are ignored.
 */
package com.norlaro.maintain.repairs.launchrepairs.upload;

import android.os.Handler;
import android.os.Message;

final class UploadHandler extends Handler {
    public static final int UPLOAD_SUCCESS = 1;

    private final ImageUploadTask owner;

    UploadHandler(ImageUploadTask task) {
        owner = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPLOAD_SUCCESS:
                owner.handleResult(msg);
                break;
        }
    }
}
