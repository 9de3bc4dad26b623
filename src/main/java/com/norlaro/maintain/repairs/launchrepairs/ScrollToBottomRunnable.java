/*
 * Scrolls LaunchRepairsActivity's scrollView to its bottom when run; fullScroll with FOCUS_DOWN
 * also gives focus to the bottom-most view.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final LaunchRepairsActivity activity;

    ScrollToBottomRunnable(LaunchRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 滚动到底部
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
