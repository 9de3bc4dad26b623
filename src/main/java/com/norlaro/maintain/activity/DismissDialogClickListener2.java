/*
 * Dismisses the given tip dialog when clicked. Nothing else happens, so the online edit screen
 * stays open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogClickListener2 implements View.OnClickListener {
    /**
     * Kept but not read by onClick.
     */
    final OnlineEditActivity activity;
    private final TipDialog dialog;

    DismissDialogClickListener2(OnlineEditActivity acty, TipDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
