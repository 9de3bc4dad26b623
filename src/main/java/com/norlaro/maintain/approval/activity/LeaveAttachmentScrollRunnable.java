package com.norlaro.maintain.approval.activity;

import android.view.View;

/**
 * Scrolls the leave screen's scroll view to its bottom when run, reaching the activity through the
 * upload listener that posted it.
 */
class LeaveAttachmentScrollRunnable implements Runnable {
    final LeaveAttachmentUploadListener listener;

    LeaveAttachmentScrollRunnable(LeaveAttachmentUploadListener leaveAttachmentUploadListener) {
        super();
        listener = leaveAttachmentUploadListener;
    }

    @Override
    public void run() {
        // scroll to the bottom
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
