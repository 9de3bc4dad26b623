package com.norlaro.maintain.upkeep;

class CompleteAttachScrollRunnable implements Runnable {
    final CompleteFileAttachListener listener;

    CompleteAttachScrollRunnable(CompleteFileAttachListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, which scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(130);
    }
}
