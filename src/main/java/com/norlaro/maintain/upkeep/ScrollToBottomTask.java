/*
 * Scrolls the activity's scroll view to its bottom once PictureAddListener has added a file.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class ScrollToBottomTask implements Runnable {
    final PictureAddListener listener;

    ScrollToBottomTask(PictureAddListener pictureAddListener) {
        this.listener = pictureAddListener;
    }

    @Override
    public void run() {
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
