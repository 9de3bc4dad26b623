/*
 * Scrolls the evection screen's ScrollView to the bottom. EvectionUploadCallback posts it once a
 * new file has been added to the list.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.ScrollView;

class EvectionScrollRunnable implements Runnable {
    final EvectionUploadCallback owner;

    EvectionScrollRunnable(EvectionUploadCallback evectionUploadCallback) {
        owner = evectionUploadCallback;
    }

    @Override
    public void run() {
        owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
