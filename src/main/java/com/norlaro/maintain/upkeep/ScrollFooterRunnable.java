/*
 * When run, scrolls the scroll view of the holder's activity fully down with FOCUS_DOWN.
 */
package com.norlaro.maintain.upkeep;

import android.widget.ScrollView;

class ScrollFooterRunnable implements Runnable{
	final FileUploadListener holder;
	
	ScrollFooterRunnable(FileUploadListener inst){holder = inst;}
	
	@Override
	public void run() {
		holder.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
