/*
 * On click, reloads ProcurementActivity's adapter from approvalList, but only when that list has
 * at least one entry. With an empty list the click does nothing.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class ProcurementRefreshClickListener implements View.OnClickListener{
  final ProcurementActivity activity;

  ProcurementRefreshClickListener(ProcurementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.approvalList.size() >= 1) {
      this.activity.refreshAdapter(this.activity.approvalList);
    }
  }
}
