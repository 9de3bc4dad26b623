/*
 * Posted by ConfirmFileListener after a file row is added; when run, it scrolls the activity's
 * scroll view down to the bottom.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class FileScrollRunnable
implements Runnable {
    final ConfirmFileListener listener;

    FileScrollRunnable(ConfirmFileListener confirmFileListener) {
        this.listener = confirmFileListener;
    }

    @Override
    public void run() {
        // This scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
