/*
 * Closes the TipDialog it was given, then calls confirmRequest on MyGmActivity.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
  final MyGmActivity activity;
  private final TipDialog dialog;

  ConfirmCancelClickListener(MyGmActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Dismissing first keeps the dialog from staying on screen while confirmRequest runs.
    dialog.dismiss();
    this.activity.confirmRequest();
  }
}
