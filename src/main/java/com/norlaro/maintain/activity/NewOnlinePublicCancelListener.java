package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class NewOnlinePublicCancelListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final ConfirmDialog dialog;

    NewOnlinePublicCancelListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. No request is made.
        dialog.dismiss();
    }
}
