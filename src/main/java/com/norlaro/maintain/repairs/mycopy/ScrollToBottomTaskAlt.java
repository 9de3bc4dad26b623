/*
 * Scrolls the activity's scroll view to its bottom when posted by FileUploadCallbackAlt.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.widget.ScrollView;

class ScrollToBottomTaskAlt implements Runnable {
    final FileUploadCallbackAlt callback;

    ScrollToBottomTaskAlt(FileUploadCallbackAlt callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.scrollview.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
