package com.norlaro.maintain.approval.activity;

/**
 * Scrolls the reimbursement form to the bottom so the newly added file is visible.
 */
class ReimburseListScrollRunnable implements Runnable {
    final ReimburseFileUploadListener listener;

    ReimburseListScrollRunnable(ReimburseFileUploadListener reimbursefileuploadlistener) {
        super();
        listener = reimbursefileuploadlistener;
    }

    @Override
    public void run() {
        // 130 = View.FOCUS_DOWN, scroll to the bottom
        listener.activity.scrollView.fullScroll(130);
    }
}
