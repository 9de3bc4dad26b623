/*
 * Starts a sign-in from the upload dialog. It acts only while activity.isOnClickSign is true; it
 * then closes the dialog, sets type 0 and sign 1, shows a new SignDialog and starts the location
 * client.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.SignDialog;
import com.norlaro.maintain.widget.UploadFileDialog;

class SignInClickListener implements View.OnClickListener {
    private final UploadFileDialog dialog;

    final RepairDatailsActivity activity;

    SignInClickListener(RepairDatailsActivity activity, UploadFileDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.isOnClickSign) {
            dialog.cancel();
            dialog.dismiss();
            // type 0 marks this as a sign-in; SignOutClickListener uses 1 on the same field.
            activity.type = 0;
            activity.sign = 1;
            activity.sDialog = new SignDialog(activity);
            activity.sDialog.show();
            activity.locationClient.start();
        }
    }
}
