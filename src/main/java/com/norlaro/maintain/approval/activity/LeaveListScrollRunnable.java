/*
 * Scrolls the leave screen's scroll view to its bottom when run, reaching the activity through
 * LeaveFileUploadListener.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class LeaveListScrollRunnable implements Runnable {
    final LeaveFileUploadListener listener;

    LeaveListScrollRunnable(LeaveFileUploadListener leaveFileUploadListener) {
        super();
        listener = leaveFileUploadListener;
    }

    @Override
    public void run() {
        // scroll to the bottom
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
