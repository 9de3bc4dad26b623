/*
 * Scrolls the evection screen's ScrollView to the bottom. EvectionAttachUploadCallback posts it
 * after adding an attachment so the new entry comes into view.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.ScrollView;

class EvectionAttachScrollRunnable implements Runnable {
    final EvectionAttachUploadCallback owner;

    EvectionAttachScrollRunnable(EvectionAttachUploadCallback evectionAttachUploadCallback) {
        owner = evectionAttachUploadCallback;
    }

    @Override
    public void run() {
        owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
