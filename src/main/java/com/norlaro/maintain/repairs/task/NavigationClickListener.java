/*
 * Click handler for a TipDialog button that closes the dialog and then starts navigation through
 * TaskDatailsActivity's initNavigation.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NavigationClickListener implements View.OnClickListener {

    final TaskDatailsActivity activity;
    private final TipDialog dialog;
    NavigationClickListener(TaskDatailsActivity activity, TipDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is already gone when initNavigation runs.
        dialog.dismiss();
        dialog.cancel();
        activity.initNavigation();
    }
}
