/*
 * On click, reloads RepairsActivity's adapter from approvalList, but only when the list has at
 * least one entry. An empty list means nothing happens.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class RepairsRefreshClickListener implements View.OnClickListener{

  final RepairsActivity activity;

  RepairsRefreshClickListener(RepairsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (this.activity.approvalList.size() >= 1) {
      this.activity.refreshAdapter(this.activity.approvalList);
    }
  }
}
