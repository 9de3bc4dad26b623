/*
 * Scrolls the repairs screen's scroll view to its bottom when run, reaching the activity through
 * the RepairsFileUploadListener that posted it.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class RepairsListScrollRunnable implements Runnable {
    final RepairsFileUploadListener listener;

    RepairsListScrollRunnable(RepairsFileUploadListener repairsFileUploadListener) {
        super();
        listener = repairsFileUploadListener;
    }

    @Override
    public void run() {
        // scroll to the bottom
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
