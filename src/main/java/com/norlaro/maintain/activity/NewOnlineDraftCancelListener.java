package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class NewOnlineDraftCancelListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final ConfirmDialog dialog;

    NewOnlineDraftCancelListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the draft prompt. No request is made.
        dialog.dismiss();
    }
}
