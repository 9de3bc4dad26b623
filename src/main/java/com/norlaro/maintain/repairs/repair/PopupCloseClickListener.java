package com.norlaro.maintain.repairs.repair;

import android.view.View;

class PopupCloseClickListener
  implements View.OnClickListener
{
  final RepairDatailsActivity activity;

  PopupCloseClickListener(RepairDatailsActivity paramRepairDatailsActivity)
  {
    this.activity = paramRepairDatailsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Only hides the popup; nothing else changes.
    this.activity.hidePopupWindow();
  }
}
