package com.norlaro.maintain.upkeep;

class AttachScrollRunnable
implements Runnable {
    final ConfirmAttachListener listener;

    AttachScrollRunnable(ConfirmAttachListener confirmAttachListener) {
        this.listener = confirmAttachListener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(130);
    }
}
