/*
 * Posted by FileAddedListener2 after a file is added. It reaches the scroll view through that
 * listener's activity.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
	final FileAddedListener2 listener;
	
	ScrollToBottomTask(FileAddedListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
