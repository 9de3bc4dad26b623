package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ReceiveOrderClickListener
  implements View.OnClickListener
{
  private final TipDialog dialog;

  final RepairDatailsActivity activity;

  ReceiveOrderClickListener(RepairDatailsActivity paramRepairDatailsActivity, TipDialog paramTipDialog)
  {
    this.activity = paramRepairDatailsActivity;
    this.dialog = paramTipDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // Closes the confirm dialog first, then sends the receive-order request.
    this.dialog.dismiss();
    this.dialog.cancel();
    this.activity.requestReceer();
  }
}
