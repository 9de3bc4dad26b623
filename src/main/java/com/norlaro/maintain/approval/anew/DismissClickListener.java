/*
 * Button handler that only dismisses its TipDialog. The MyGmActivity it holds is not used in
 * onClick.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {
  final MyGmActivity activity;
  private final TipDialog dialog;

  DismissClickListener(MyGmActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
