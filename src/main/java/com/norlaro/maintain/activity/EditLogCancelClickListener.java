/*
 * Closes the given TipDialog when clicked and does nothing else, so nothing is submitted.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EditLogCancelClickListener implements View.OnClickListener {
    final EditLogActivity activity;
    private final TipDialog dialog;

    EditLogCancelClickListener(EditLogActivity acty, TipDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
