/*
 * Click handler for a TipDialog button. Clicking it dismisses the dialog passed in and does
 * nothing else to the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CloseClickListener implements View.OnClickListener {

    final OnlineEditActivity activity;
    private final TipDialog dialog;

    CloseClickListener(OnlineEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
