/*
 * Confirms receiving an order: it closes the tip dialog, then sends the request through the
 * activity's requestReceer.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReceiveOrderClickListener
  implements View.OnClickListener
{
  private final TipDialog dialog;

  final RepairDatailsActivity activity;

  ReceiveOrderClickListener(RepairDatailsActivity activity, TipDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    this.dialog.dismiss();
    this.dialog.cancel();
    this.activity.requestReceer();
  }
}
