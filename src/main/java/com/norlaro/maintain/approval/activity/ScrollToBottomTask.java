/*
 * Runnable that scrolls the scrollView of the activity held by an ApprovalFileUploadListener down
 * to its bottom when run.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class ScrollToBottomTask implements Runnable {

    final ApprovalFileUploadListener helper;

    ScrollToBottomTask(ApprovalFileUploadListener helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
