/*
 * Button handler that only dismisses its TipDialog. The ProcurementActivity it holds is not used
 * in onClick.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ProcurementDismissClickListener implements View.OnClickListener {
  final ProcurementActivity activity;
  private final TipDialog dialog;

  ProcurementDismissClickListener(ProcurementActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
