/*
 * Scrolls the activity's scroll view to the bottom; UploadAttachmentListener posts it so it runs
 * on a later UI-thread pass, after the adapter change.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ScrollDownTask implements Runnable {

	private final UploadAttachmentListener uploadAttachmentListener;

	ScrollDownTask(UploadAttachmentListener uploadAttachmentListener) {
		this.uploadAttachmentListener = uploadAttachmentListener;
	}

	@Override
	public void run() {
		uploadAttachmentListener.onlineReceUnderwayActy
				.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
