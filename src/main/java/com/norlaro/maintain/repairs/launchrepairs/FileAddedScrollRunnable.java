/*
 * Scrolls the LaunchRepairsActivity scroll view to its bottom; FileAddedListener posts it after
 * adding a file.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class FileAddedScrollRunnable implements Runnable {
	final FileAddedListener listener;

	FileAddedScrollRunnable(FileAddedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
