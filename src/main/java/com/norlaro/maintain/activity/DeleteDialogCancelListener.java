/*
 * Closes MyFileActy's delete confirmation dialog without deleting anything or leaving edit mode.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {
    final MyFileActy activity;

    DeleteDialogCancelListener(MyFileActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
