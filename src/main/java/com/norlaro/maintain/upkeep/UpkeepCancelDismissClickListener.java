/*
 * Closes the cancel-task confirmation dialog when its dismiss button is pressed. The task is left
 * as it is and no request is made.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * 点击对该取消该保养对话框，取消对话框直接隐藏
 */
class UpkeepCancelDismissClickListener implements View.OnClickListener {

    final IStartUpkeepDetail detail;
    private final TipDialog dialog;

    UpkeepCancelDismissClickListener(IStartUpkeepDetail detail, TipDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
