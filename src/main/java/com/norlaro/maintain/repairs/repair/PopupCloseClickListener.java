/*
 * Closes the activity's popup window through hidePopupWindow when its close view is clicked.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class PopupCloseClickListener
  implements View.OnClickListener
{
  final RepairDatailsActivity activity;

  PopupCloseClickListener(RepairDatailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.hidePopupWindow();
  }
}
