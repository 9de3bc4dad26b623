/*
 * Scrolls the activity's scroll view to the bottom; UploadFileListener posts it so it runs after
 * the list has been notified of the new row.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ScrollToBottomTask2 implements Runnable {

	private final UploadFileListener uploadFileListener;

	ScrollToBottomTask2(UploadFileListener uploadFileListener) {
		this.uploadFileListener = uploadFileListener;
	}

	@Override
	public void run() {
		uploadFileListener.onlineReceUnderwayActy
				.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
