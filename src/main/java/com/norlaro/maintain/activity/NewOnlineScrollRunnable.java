/*
 * Scrolls the online form's scrollView to the bottom; NewOnlineUploadListener posts it after
 * adding an attachment.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class NewOnlineScrollRunnable implements Runnable {

    final NewOnlineUploadListener listener;

    NewOnlineScrollRunnable(NewOnlineUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
