/*
 * Scrolls the LaunchRepairsActivity scroll view to its bottom; DocAddedListener posts it after
 * adding a document.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class DocAddedScrollRunnable implements Runnable {
	final DocAddedListener listener;

	DocAddedScrollRunnable(DocAddedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
