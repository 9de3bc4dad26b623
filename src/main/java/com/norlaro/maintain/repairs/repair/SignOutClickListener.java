/*
 * Starts a sign-out from the upload dialog. It acts only while activity.isOnClickSign is false,
 * the opposite of SignInClickListener; it then closes the dialog, sets type 1 and sign 1, shows a
 * new SignDialog and starts location.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.SignDialog;
import com.norlaro.maintain.widget.UploadFileDialog;

class SignOutClickListener implements View.OnClickListener {
    private final UploadFileDialog dialog;

    final RepairDatailsActivity activity;

    SignOutClickListener(RepairDatailsActivity activity, UploadFileDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isOnClickSign) {
            dialog.cancel();
            dialog.dismiss();
            activity.type = 1;
            activity.sign = 1;
            // A new SignDialog replaces the one stored on the activity each time, so sDialog
            // always refers to the latest dialog.
            activity.sDialog = new SignDialog(activity);
            activity.sDialog.show();
            activity.locationClient.start();
        }
    }
}
