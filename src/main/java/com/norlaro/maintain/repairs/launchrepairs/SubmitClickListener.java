/*
 * Confirm button of the submit dialog: closes the dialog and then calls the activity's
 * upLoadForms.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class SubmitClickListener implements View.OnClickListener {
    final LaunchRepairsActivity activity;
    private final TipDialog dialog;

    SubmitClickListener(LaunchRepairsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // The dialog is closed before this call, so it is gone whatever upLoadForms then does.
        activity.upLoadForms();
    }
}
