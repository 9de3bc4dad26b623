/*
 * OK-button handler for the reason TipDialog built by UntreadReasonClickListener. A click closes
 * that dialog by calling cancel and then dismiss.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class OkDismissClickListener implements View.OnClickListener {

    final UntreadReasonClickListener parent;
    private final TipDialog dialog;

    OkDismissClickListener(UntreadReasonClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }

}
