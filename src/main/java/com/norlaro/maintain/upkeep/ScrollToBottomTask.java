package com.norlaro.maintain.upkeep;

/**
 * Scrolls the picture page to its bottom once the new row is laid out.
 */
class ScrollToBottomTask implements Runnable {
    final PictureAddListener listener;

    ScrollToBottomTask(PictureAddListener pictureAddListener) {
        this.listener = pictureAddListener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN
        this.listener.activity.scrollView.fullScroll(130);
    }
}
