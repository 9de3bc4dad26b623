/*
 * Closes the tip dialog when its cancel button is clicked on the leave detail screen. Nothing is
 * sent to the server and no screen state changes.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class LeaveCancelClickListener2 implements View.OnClickListener {

    final MyLeaveDelActy activity;
    private final TipDialog dialog;

    LeaveCancelClickListener2(MyLeaveDelActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
