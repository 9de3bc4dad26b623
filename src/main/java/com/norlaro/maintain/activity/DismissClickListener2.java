/*
 * Dismisses the given tip dialog on click and does nothing else; onClick does not use the stored
 * activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener2 implements View.OnClickListener {
  private final TipDialog dialog;

  DismissClickListener2(OnlineUnderwayActivity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }

  final OnlineUnderwayActivity activity;
}
