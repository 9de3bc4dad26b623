/*
 * Scrolls the edit-log page to its bottom, reaching the activity through the listener that posted
 * it.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class EditLogAttachmentScrollRunnable implements Runnable {
    final EditLogAttachmentListener listener;

    EditLogAttachmentScrollRunnable(EditLogAttachmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
