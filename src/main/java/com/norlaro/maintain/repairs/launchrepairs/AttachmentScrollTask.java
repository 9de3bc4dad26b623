/*
 * Scrolls the activity's scroll view to its bottom. Because it is a posted Runnable, it runs later
 * on the UI thread, after the list refresh.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ScrollView;

class AttachmentScrollTask implements Runnable {
	final AttachmentAddedListener listener;
	
	AttachmentScrollTask(AttachmentAddedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
