/*
 * When run, scrolls the ReimbursementActivity scroll view, reached through
 * ReimbursementAttachmentUploadListener, to the bottom.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class ReimbursementAttachmentScrollRunnable  implements Runnable {
  final ReimbursementAttachmentUploadListener owner;

  ReimbursementAttachmentScrollRunnable(ReimbursementAttachmentUploadListener listener) {
    this.owner = listener;
  }

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
