package com.norlaro.maintain.upkeep;

class FileScrollRunnable
implements Runnable {
    final ConfirmFileListener listener;

    FileScrollRunnable(ConfirmFileListener confirmFileListener) {
        this.listener = confirmFileListener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(130);
    }
}
