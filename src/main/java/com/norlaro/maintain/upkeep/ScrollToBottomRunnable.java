package com.norlaro.maintain.upkeep;

/**
 * Scrolls the attachment page to its bottom once the new row is laid out.
 */
class ScrollToBottomRunnable implements Runnable {
    final AttachmentAddListener listener;

    ScrollToBottomRunnable(AttachmentAddListener attachmentAddListener) {
        this.listener = attachmentAddListener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN
        this.listener.activity.scrollView.fullScroll(130);
    }
}
