/*
 * Closes the tip dialog when its cancel button is clicked on the purchase detail screen. No
 * request is sent and no data on the screen changes.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class PurchaseCancelClickListener implements View.OnClickListener {

    final MyPurDeclDetails activity;
    private final TipDialog dialog;

    PurchaseCancelClickListener(MyPurDeclDetails activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
