/*
 * Confirm handler for the exit TipDialog: it dismisses the dialog first, then finishes the
 * activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NewOnlineExitDialogListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlineExitDialogListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog from staying attached to a closing window.
        dialog.dismiss();
        activity.finish();
    }
}
