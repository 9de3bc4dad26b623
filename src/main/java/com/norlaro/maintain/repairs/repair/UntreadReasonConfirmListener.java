/*
 * OK-button handler for the reason dialog. It cancels and then dismisses the dialog it was built
 * with, and it holds a reference to its parent listener.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class UntreadReasonConfirmListener implements View.OnClickListener {
    final UntreadReasonClickListener parent;
    private final TipDialog dialog;

    UntreadReasonConfirmListener(UntreadReasonClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
