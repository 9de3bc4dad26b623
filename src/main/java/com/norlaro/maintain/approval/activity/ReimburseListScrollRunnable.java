/*
 * Scrolls the reimbursement screen's scroll view to its bottom when run, reaching the activity
 * through the ReimburseFileUploadListener that posted it.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class ReimburseListScrollRunnable implements Runnable {
    final ReimburseFileUploadListener listener;

    ReimburseListScrollRunnable(ReimburseFileUploadListener reimburseFileUploadListener) {
        super();
        listener = reimburseFileUploadListener;
    }

    @Override
    public void run() {
        // scroll to the bottom
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
