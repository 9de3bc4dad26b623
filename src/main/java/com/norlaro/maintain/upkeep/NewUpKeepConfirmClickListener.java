/*
 * Handles the confirm button of the submit dialog. It dismisses the dialog first and then asks the
 * activity to send the new maintenance record.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * 点击确认，关闭对话框并提交新建保养
 */
class NewUpKeepConfirmClickListener implements View.OnClickListener {

    final NewUpKeep activity;
    private final TipDialog dialog;

    NewUpKeepConfirmClickListener(NewUpKeep activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.confirmRequest();
    }
}
