/*
 * Click handler that shows TaskDatailsActivity's untreadReason in a one-button TipDialog titled
 * "退回理由", whose button closes it through RejectDialogDismissListener.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class RejectReasonClickListener implements View.OnClickListener {
    final TaskDatailsActivity activity;
    RejectReasonClickListener(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // A new dialog is built on each click, so the reason is read at the moment the user taps.
        final TipDialog dialog = new TipDialog(activity);
        dialog.setTipText("退回理由");
        dialog.setContentText(activity.untreadReason);
        dialog.hideNoButton();
        dialog.setOkButton(R.string.ok_i_know, new RejectDialogDismissListener(this, dialog));
        dialog.show();
    }
}
