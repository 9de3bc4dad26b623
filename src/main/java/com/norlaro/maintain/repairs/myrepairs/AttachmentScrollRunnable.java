/*
 * Scrolls the details screen's scroll view to its bottom, so a newly added attachment row comes
 * into view.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.widget.ScrollView;

class AttachmentScrollRunnable implements Runnable {
    final AttachmentUploadListener listener;

    AttachmentScrollRunnable(AttachmentUploadListener filePickRunnable) {
        this.listener = filePickRunnable;
    }

    @Override
    public void run() {
        listener.activity.scrollview.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
