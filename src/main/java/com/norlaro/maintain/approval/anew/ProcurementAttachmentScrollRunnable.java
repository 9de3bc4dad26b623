/*
 * When run, scrolls the ProcurementActivity scroll view, reached through
 * ProcurementAttachmentUploadListener, fully down.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class ProcurementAttachmentScrollRunnable implements Runnable {
  final ProcurementAttachmentUploadListener owner;

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  ProcurementAttachmentScrollRunnable(ProcurementAttachmentUploadListener listener) {
    this.owner = listener;
  }
}
