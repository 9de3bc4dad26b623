package com.norlaro.maintain.approval.activity;

/**
 * Scrolls the consumption form to the bottom to reveal the new file.
 */
class RepairsListScrollRunnable implements Runnable {
    final RepairsFileUploadListener listener;

    RepairsListScrollRunnable(RepairsFileUploadListener repairsfileuploadlistener) {
        super();
        listener = repairsfileuploadlistener;
    }

    @Override
    public void run() {
        // 130 = View.FOCUS_DOWN, scroll to the bottom
        listener.activity.scrollView.fullScroll(130);
    }
}
