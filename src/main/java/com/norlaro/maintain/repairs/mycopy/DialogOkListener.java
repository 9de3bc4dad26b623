/*
 * OK-button handler for the return-reason dialog built by UntreadReasonClickListener; a click
 * closes that dialog by calling cancel and then dismiss.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogOkListener implements View.OnClickListener {
    private final TipDialog dialog;
    final UntreadReasonClickListener owner;

    DialogOkListener(UntreadReasonClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
