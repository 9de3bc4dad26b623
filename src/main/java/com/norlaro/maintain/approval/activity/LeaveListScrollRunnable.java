package com.norlaro.maintain.approval.activity;

/**
 * Brings the newly added file into view at the bottom of the form.
 */
class LeaveListScrollRunnable implements Runnable {
    final LeaveFileUploadListener listener;

    LeaveListScrollRunnable(LeaveFileUploadListener leavefileuploadlistener) {
        super();
        listener = leavefileuploadlistener;
    }

    @Override
    public void run() {
        // 130 = View.FOCUS_DOWN, scroll to the bottom
        listener.activity.scrollView.fullScroll(130);
    }
}
