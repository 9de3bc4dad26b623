/*
 * When run, scrolls the ProcurementActivity scroll view reached through ProcurementUploadListener
 * to its bottom.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class ProcurementScrollRunnable implements Runnable {
  final ProcurementUploadListener owner;

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  ProcurementScrollRunnable(ProcurementUploadListener listener) {
    this.owner = listener;
  }
}
