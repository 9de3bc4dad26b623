/*
 * A Runnable posted by FileUploadCallbackSecond. It reaches the activity through that callback and
 * scrolls its scroll view fully down.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

class ScrollToBottomTaskSecond implements Runnable {
    final FileUploadCallbackSecond parent;

    ScrollToBottomTaskSecond(FileUploadCallbackSecond parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollview.fullScroll(View.FOCUS_DOWN);
    }
}
