/*
 * Scrolls the new-log screen's ScrollView to the bottom; NewLogUploadListener posts it after
 * appending a file row.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class NewLogScrollRunnable implements Runnable {
	final NewLogUploadListener listener;

	NewLogScrollRunnable(NewLogUploadListener acty) {
		this.listener = acty;
	}

	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
