/*
 * Scrolls the activity's scroll view to its bottom edge when run. This must happen on the UI
 * thread that owns the view.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class ScrollToBottomRunnable2 implements Runnable {
	final AnewLaunchRepairsActivity activity;
	
	ScrollToBottomRunnable2(AnewLaunchRepairsActivity activity) {
		this.activity =activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
