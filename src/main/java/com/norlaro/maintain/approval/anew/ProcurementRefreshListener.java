/*
 * IndexPredicate used only for its side effect. matches reloads the adapter from approvalList when
 * the list is non-empty, ignores position and always returns false.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.widget.IndexPredicate;

class ProcurementRefreshListener implements IndexPredicate {
  final ProcurementActivity activity;

  ProcurementRefreshListener(ProcurementActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean matches(int position) {
    if (activity.approvalList.size() >= 1) {
      this.activity.refreshAdapter(this.activity.approvalList);
    }
    return false;
  }
}
