/*
 * When run, scrolls the MyGmActivity scroll view reached through its GmAttachmentUploadListener to
 * the bottom.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class GmAttachmentScrollRunnable implements Runnable {
  final GmAttachmentUploadListener owner;

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  GmAttachmentScrollRunnable(GmAttachmentUploadListener listener) {
    this.owner = listener;
  }
}
