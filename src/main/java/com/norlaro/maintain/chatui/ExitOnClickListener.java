/*
 * Dialog button handler that just finishes the RecorderVideoActivity it was built with, whatever
 * button was pressed.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

/**
 * 退出
 */
class ExitOnClickListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    ExitOnClickListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
