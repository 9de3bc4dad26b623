/*
 * Closes the TipDialog it was built with, then asks the activity to start navigation through
 * initNavigation.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NavigationClickListener implements View.OnClickListener {
    final RepairDatailsActivity activity;
    private final TipDialog dialog;

    NavigationClickListener(RepairDatailsActivity activity, TipDialog dialog) {

        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // Navigation begins only after the dialog has been dismissed and cancelled.
        activity.initNavigation();
    }
}
