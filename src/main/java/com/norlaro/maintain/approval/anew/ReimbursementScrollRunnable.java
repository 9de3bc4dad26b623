/*
 * When run, scrolls the ReimbursementActivity scroll view reached through
 * ReimbursementUploadListener to the bottom.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class ReimbursementScrollRunnable implements Runnable {
  final ReimbursementUploadListener owner;

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  ReimbursementScrollRunnable(ReimbursementUploadListener listener) {
    this.owner = listener;
  }
}
