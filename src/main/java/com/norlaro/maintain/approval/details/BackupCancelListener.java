/*
 * Closes the comment dialog on a cancel click. It sends no request and leaves the activity's step
 * fields as they are.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class BackupCancelListener implements View.OnClickListener {
    private final SelectDialog dialog;
    final BackupDetailsActivity activity;
    BackupCancelListener(BackupDetailsActivity activity, SelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        //手动关闭Dialog
    }
}
