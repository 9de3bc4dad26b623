/*
 * Scrolls the upload screen's ScrollView to its bottom, reaching the activity through
 * FileUploadAppendListener; it is posted after a renamed file is added to the list.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

final class UploadScrollRunnableSecond implements Runnable {

    final FileUploadAppendListener listener;

    UploadScrollRunnableSecond(FileUploadAppendListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
