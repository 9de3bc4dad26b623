/*
 * Dialog button handler that deletes the recorded video at the activity's localPath, but only when
 * a path is set and the file exists, and then finishes the activity.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileCancelListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    DeleteFileCancelListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.localPath != null) {
            File file = new File(activity.localPath);

            if (file.exists()) {
                file.delete();
            }
        }
        activity.finish();
    }
}
