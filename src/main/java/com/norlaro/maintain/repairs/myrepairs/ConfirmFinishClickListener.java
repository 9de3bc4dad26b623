/*
 * Confirm-button handler for a TipDialog: it closes the dialog first, then asks MyMaintainDatails
 * to send the confirm-finish request.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmFinishClickListener implements View.OnClickListener {

    final MyMaintainDatails details;
    private final TipDialog dialog;

    ConfirmFinishClickListener(MyMaintainDatails details, TipDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // 确定完成
        details.confirmFinish();
    }

}
