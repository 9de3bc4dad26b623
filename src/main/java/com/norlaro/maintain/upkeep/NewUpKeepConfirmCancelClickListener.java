/*
 * Closes the confirmation dialog when its cancel button is pressed. The new maintenance form keeps
 * its contents and no request is sent to the server.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * 点击取消，关闭对话框
 */
class NewUpKeepConfirmCancelClickListener implements View.OnClickListener {

    final NewUpKeep activity;
    private final TipDialog dialog;

    NewUpKeepConfirmCancelClickListener(NewUpKeep activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
