/*
 * Shows the activity's untreadReason in a TipDialog with only an OK button.
 * UntreadReasonConfirmListener then closes it.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class UntreadReasonClickListener implements View.OnClickListener {
    final RepairDatailsActivity activity;

    UntreadReasonClickListener(RepairDatailsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each click, so the text shown is the reason held at that
        // moment.
        final TipDialog dialog = new TipDialog(activity);
        dialog.setTipText("退回理由");
        dialog.setContentText(activity.untreadReason);
        dialog.hideNoButton();
        dialog.setOkButton(R.string.ok_i_know,
                new UntreadReasonConfirmListener(this, dialog));
        dialog.show();
    }
}
