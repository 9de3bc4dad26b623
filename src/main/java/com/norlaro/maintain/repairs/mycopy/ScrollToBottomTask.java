/*
 * Scrolls the activity's scroll view to its bottom when posted by FileUploadCallback.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
    final FileUploadCallback callback;

    ScrollToBottomTask(FileUploadCallback callback) {
        this.callback = callback;
    }

    @Override
	public void run() {
        callback.activity.scrollview.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
