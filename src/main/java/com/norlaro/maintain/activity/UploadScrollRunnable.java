/*
 * Scrolls the upload screen's ScrollView to its bottom, reaching the activity through
 * FileUploadAddListener; it is posted after a new file row is added.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

final class UploadScrollRunnable implements Runnable {

    final FileUploadAddListener listener;

    UploadScrollRunnable(FileUploadAddListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
