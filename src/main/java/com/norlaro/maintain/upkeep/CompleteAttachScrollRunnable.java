/*
 * Scrolls the complete-task screen's scroll view to the bottom, reaching the activity through the
 * attach listener.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class CompleteAttachScrollRunnable implements Runnable {
    final CompleteFileAttachListener listener;

    CompleteAttachScrollRunnable(CompleteFileAttachListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
