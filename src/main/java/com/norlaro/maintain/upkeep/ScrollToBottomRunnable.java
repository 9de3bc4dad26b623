/*
 * Scrolls the scroll view of the listener's activity to its bottom when run. AttachmentAddListener
 * posts it after adding a file.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final AttachmentAddListener listener;

    ScrollToBottomRunnable(AttachmentAddListener attachmentAddListener) {
        this.listener = attachmentAddListener;
    }

    @Override
    public void run() {
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
