/*
 * Scrolls the new-log scrollView to its bottom. It is posted once a renamed attachment has been
 * added to the list.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class NewLogScrollRunnable2 implements Runnable {

    final NewLogUploadListener2 listener;

    NewLogScrollRunnable2(NewLogUploadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
