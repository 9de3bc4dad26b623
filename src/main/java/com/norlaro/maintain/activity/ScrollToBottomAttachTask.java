/*
 * Runnable posted by LogAttachmentUploadListener that scrolls the log details scroll view fully to
 * the bottom, reaching it through the listener's activity reference.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class ScrollToBottomAttachTask implements Runnable{
    final LogAttachmentUploadListener listener;
    ScrollToBottomAttachTask(LogAttachmentUploadListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.logDetailsActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
    
}
