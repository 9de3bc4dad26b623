package com.norlaro.maintain.upkeep;

class CompleteScrollDownRunnable implements Runnable {
    final CompleteFileAddListener listener;

    CompleteScrollDownRunnable(CompleteFileAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, which scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(130);
    }
}
