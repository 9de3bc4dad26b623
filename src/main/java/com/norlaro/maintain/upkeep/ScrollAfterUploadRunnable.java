/*
 * When run, scrolls the callback's activity scroll view to its bottom, after being posted from
 * FileUploadCallback.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ScrollView;

class ScrollAfterUploadRunnable implements Runnable{
	final FileUploadCallback callback;
	
	ScrollAfterUploadRunnable(FileUploadCallback call){callback = call;}
	
	@Override
	public void run() {
		callback.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
