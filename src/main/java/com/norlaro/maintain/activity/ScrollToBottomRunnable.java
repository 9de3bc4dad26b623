/*
 * Scrolls the underway screen's scroll view to the bottom, reaching the activity through the chat
 * listener that posted it.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
  ScrollToBottomRunnable(ChatFileSelectedListener listener) {
    this.holder = listener;
  }

  @Override
  public void run() {
    this.holder.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }

  final ChatFileSelectedListener holder;
}
