/*
 * Scrolls the detail screen's ScrollView to its bottom; DetailUploadListener posts it right after
 * adding a file row.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class DetailScrollRunnable implements Runnable {
	final DetailUploadListener listener;
	DetailScrollRunnable(DetailUploadListener acty) {	this.listener = acty; }
	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
