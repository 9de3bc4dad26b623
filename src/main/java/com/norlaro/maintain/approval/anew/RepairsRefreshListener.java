/*
 * IndexPredicate kept for its side effect. It reloads the adapter from approvalList when the list
 * is non-empty, ignores pos and always returns false.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.widget.IndexPredicate;

class RepairsRefreshListener implements IndexPredicate {
  final RepairsActivity activity;

  RepairsRefreshListener(RepairsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean matches(int pos) {
    if(activity.approvalList.size() >= 1) {
      this.activity.refreshAdapter(this.activity.approvalList);
    }
    return false;
  }
}
