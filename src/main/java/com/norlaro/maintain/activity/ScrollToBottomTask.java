/*
 * Runnable posted by LogFileUploadListener; when run, it scrolls the activity's scroll view fully
 * down to its last content.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable{
    final LogFileUploadListener listener;
    ScrollToBottomTask(LogFileUploadListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.logDetailsActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
