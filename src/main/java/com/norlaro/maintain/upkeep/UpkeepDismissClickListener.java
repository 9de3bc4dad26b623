/*
 * Closes the dialog on the detail screen when its cancel button is pressed, without sending any
 * request.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * 点击取消，关闭对话框
 */
class UpkeepDismissClickListener implements View.OnClickListener {

    final IStartUpkeepDetail detail;
    private final TipDialog dialog;

    UpkeepDismissClickListener(IStartUpkeepDetail detail, TipDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
