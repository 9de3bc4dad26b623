/*
 * Click handler for a TipDialog button. Clicking it only dismisses the dialog given to the
 * constructor and leaves the activity untouched.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {

    final OnlineEditActivity activity;
    private final TipDialog dialog;

    DismissClickListener(OnlineEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
