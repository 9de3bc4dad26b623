/*
 * Submit confirmation handler for ReimbursementActivity.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReimbursementSubmitClickListener implements View.OnClickListener{
  final ReimbursementActivity activity;
  private final TipDialog dialog;

  ReimbursementSubmitClickListener(ReimbursementActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // getAddCount runs before confirmRequest, so its result on the activity is ready when the
    // request is built.
    activity.getAddCount();
    activity.confirmRequest();
  }
}
