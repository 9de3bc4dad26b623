/*
 * Cancel handler for a TipDialog that dismisses it and makes no other change to the activity or
 * its data.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NewOnlinePublicCancelListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlinePublicCancelListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
