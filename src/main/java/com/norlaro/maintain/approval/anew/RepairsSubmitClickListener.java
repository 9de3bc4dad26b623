/*
 * Submit confirmation handler for RepairsActivity.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RepairsSubmitClickListener implements View.OnClickListener{
  final RepairsActivity activity;
  private final TipDialog dialog;

  RepairsSubmitClickListener(RepairsActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before confirmRequest, so it is off screen while the request is
    // sent.
    dialog.dismiss();
    activity.confirmRequest();
  }
}
