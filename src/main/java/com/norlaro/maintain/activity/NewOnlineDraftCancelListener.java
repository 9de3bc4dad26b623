/*
 * Cancel handler for the draft TipDialog: it dismisses the dialog and leaves the form and its data
 * untouched.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NewOnlineDraftCancelListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlineDraftCancelListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
