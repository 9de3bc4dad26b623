/*
 * Button handler for the return-reason dialog built by RejectReasonClickListener; a click cancels
 * and dismisses that TipDialog and does nothing else.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RejectDialogDismissListener implements View.OnClickListener {
    final RejectReasonClickListener parentListener;
    private final TipDialog dialog;

    RejectDialogDismissListener(RejectReasonClickListener parentListener, TipDialog dialog){
        this.parentListener = parentListener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
