/*
 * Click handler whose only action is to dismiss the TipDialog it was built with, so a dialog
 * button can close the dialog without any further work.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogListener implements View.OnClickListener {

    final IStartUpUnderWay activity;

    private final TipDialog dialog;

    DismissDialogListener(IStartUpUnderWay activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
