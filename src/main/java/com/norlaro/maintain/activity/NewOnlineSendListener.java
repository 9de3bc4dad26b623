/*
 * Confirm handler for the send TipDialog, which first closes the dialog. If the dialog's check box
 * is ticked, it adds the current user to selectUsers and posts the data under a loading dialog.
 * Otherwise it calls addOnline(1).
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class NewOnlineSendListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlineSendListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getCheckBox().isChecked()) {
            activity.selectUsers.add(NewOnlineActivity.currUser);
            activity.loadingDialog.show();
            activity.postDataFromNet();
        } else {
            activity.addOnline(1);
        }
    }
}
