package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class NewOnlineDismissListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final ConfirmDialog dialog;

    NewOnlineDismissListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. The activity and its input stay as they are.
        dialog.dismiss();
    }
}
