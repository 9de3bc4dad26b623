/*
 * Submit confirmation handler for ProcurementActivity.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ProcurementSubmitClickListener implements View.OnClickListener {
  final ProcurementActivity activity;
  private final TipDialog dialog;

  ProcurementSubmitClickListener(ProcurementActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // getTotalCounts and then getAddCount run before confirmRequest, so whatever they compute on
    // the activity is in place before the request is built.
    activity.getTotalCounts();
    activity.getAddCount();
    activity.confirmRequest();
  }
}
