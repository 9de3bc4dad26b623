/*
 * Hides the comment dialog on a cancel click. No request is made and the activity's step fields
 * stay unchanged.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class ReimburseCancelListener implements View.OnClickListener {
    private final SelectDialog dialog;
    final ReimburseDetailsActivity activity;
    ReimburseCancelListener(ReimburseDetailsActivity activity, SelectDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        //手动关闭Dialog
    }
}
