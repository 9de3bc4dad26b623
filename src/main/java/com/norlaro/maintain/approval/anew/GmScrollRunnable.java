/*
 * When run, scrolls the MyGmActivity scroll view reached through its GmUploadListener to the
 * bottom.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

class GmScrollRunnable implements Runnable {
  final GmUploadListener owner;

  @Override
  public void run() {
    this.owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }

  GmScrollRunnable(GmUploadListener listener) {
    this.owner = listener;
  }
}
