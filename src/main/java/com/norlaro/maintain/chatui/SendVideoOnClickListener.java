/*
 * Dialog button handler that does the same as SendVideoConfirmListener: it dismisses the dialog,
 * then calls sendVideo(null) on the recorder activity.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

class SendVideoOnClickListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    SendVideoOnClickListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
