/*
 * Dialog button handler that finishes the RecorderVideoActivity regardless of which button was
 * clicked.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    FinishOnClickListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
