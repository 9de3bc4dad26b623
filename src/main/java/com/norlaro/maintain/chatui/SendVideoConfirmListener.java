/*
 * Confirm button handler that dismisses the dialog and then calls the activity's sendVideo with a
 * null argument.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

class SendVideoConfirmListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    SendVideoConfirmListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
