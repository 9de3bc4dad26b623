/*
 * Scrolls the edit screen's scroll view to its bottom, so a newly added attachment row is visible.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ScrollToBottomAfterAddTask implements Runnable {
    
    final FileUploadListener owner;

    ScrollToBottomAfterAddTask(FileUploadListener fileUploadListener) {
        this.owner = fileUploadListener;
    }

    @Override
    public void run() {
        owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
