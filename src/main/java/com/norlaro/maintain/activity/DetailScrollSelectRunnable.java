/*
 * Does the same bottom scroll of the detail screen's ScrollView, reached through
 * DetailUploadSelectListener, which posts it after adding a file row.
 */
package com.norlaro.maintain.activity;

import android.widget.ScrollView;

class DetailScrollSelectRunnable implements Runnable {
	final DetailUploadSelectListener listener;
	DetailScrollSelectRunnable(DetailUploadSelectListener acty) {	this.listener = acty; }
	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
