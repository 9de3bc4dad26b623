/*
 * Scrolls the online form's scrollView to the bottom; the attachment listener posts it after
 * adding a file.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class NewOnlineAttachmentScrollRunnable implements Runnable {

    final NewOnlineAttachmentListener listener;

    NewOnlineAttachmentScrollRunnable(NewOnlineAttachmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
