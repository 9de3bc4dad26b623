/*
 * Scrolls the repairs screen's scroll view to its bottom when run, reaching the activity through
 * the attachment upload listener that posts it.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class RepairsAttachmentScrollRunnable implements Runnable {
    final RepairsAttachmentUploadListener listener;

    RepairsAttachmentScrollRunnable(
        RepairsAttachmentUploadListener repairsAttachmentUploadListener) {
        super();
        listener = repairsAttachmentUploadListener;
    }

    @Override
    public void run() {
        // scroll to the bottom
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
