/*
 * A Runnable posted by FileUploadCallback. It reaches the activity's scroll view through that
 * callback and scrolls it fully down.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class ScrollToBottomTask implements Runnable {
    final FileUploadCallback parent;

    ScrollToBottomTask(FileUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollview.fullScroll(View.FOCUS_DOWN);
    }
}
