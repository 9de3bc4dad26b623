/*
 * Posted by EvectionUploadListener, this reaches EvectionActivity through it and scrolls the page
 * fully down.
 */
package com.norlaro.maintain.approval.anew;

import android.widget.ScrollView;

class EvectionUploadScrollRunnable implements Runnable {
    final EvectionUploadListener owner;

    EvectionUploadScrollRunnable(EvectionUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN); // 滚动到底部
	}
}
