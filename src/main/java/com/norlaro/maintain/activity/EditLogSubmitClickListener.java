/*
 * Closes the confirmation dialog, then sends the activity's Request.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EditLogSubmitClickListener implements View.OnClickListener {
    final EditLogActivity activity;
    private final TipDialog dialog;

    EditLogSubmitClickListener(EditLogActivity acty, TipDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone before the request starts.
        dialog.dismiss();
        activity.Request();
    }
}
