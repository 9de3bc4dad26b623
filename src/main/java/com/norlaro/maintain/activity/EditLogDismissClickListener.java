/*
 * Closes the given TipDialog when clicked and takes no further action on the log being edited.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EditLogDismissClickListener implements View.OnClickListener {
    final EditLogActivity activity;
    private final TipDialog dialog;

    EditLogDismissClickListener(EditLogActivity acty, TipDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
