/*
 * Hides the empty view, shows the group list and calls the activity's refresh, so it can be posted
 * to run on the UI thread.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ShowListRunnable implements Runnable {
  ShowListRunnable(OnlineTaskGroupActy activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.empty_view.setVisibility(View.GONE);
    this.activity.listView.setVisibility(View.VISIBLE);
    this.activity.refresh();
  }

  final OnlineTaskGroupActy activity;
}
