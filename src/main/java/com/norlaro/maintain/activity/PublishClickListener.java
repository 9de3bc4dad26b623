/*
 * Publish confirm in OnlineEditActivity. With the dialog's checkbox ticked, it shows the loading
 * dialog and posts the data; otherwise it goes through updateDraft.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class PublishClickListener implements View.OnClickListener {

    final OnlineEditActivity activity;
    private final TipDialog dialog;

    PublishClickListener(OnlineEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getCheckBox().isChecked()) {
            // Both branches set isPublic to true before calling into the activity.
            activity.isPublic = true;
            activity.loadingDialog.show();
            activity.postDataFromNet();
        } else {
            activity.isPublic = true;
            activity.updateDraft();
        }
    }
}
