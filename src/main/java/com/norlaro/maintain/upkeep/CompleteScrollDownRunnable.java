/*
 * Scrolls the complete-task screen to its bottom once posted, through the add listener's activity.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

class CompleteScrollDownRunnable implements Runnable {
    final CompleteFileAddListener listener;

    CompleteScrollDownRunnable(CompleteFileAddListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Scrolls to the bottom.
        this.listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
