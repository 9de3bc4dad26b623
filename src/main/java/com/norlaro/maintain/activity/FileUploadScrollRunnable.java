/*
 * Scrolls the edit-log ScrollView to its bottom, reaching the activity through the upload listener
 * that posted it.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class FileUploadScrollRunnable implements Runnable {
    final EditLogFileUploadListener listener;

    FileUploadScrollRunnable(EditLogFileUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
