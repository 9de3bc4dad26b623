/*
 * Scrolls the owning activity's scroll view to the bottom, reaching the activity through the
 * upload callback that posts it.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.ScrollView;

class GmScrollBottomRunnable implements Runnable
{
	final GmUploadCallback owner;

	GmScrollBottomRunnable(GmUploadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.scrollView.fullScroll( ScrollView.FOCUS_DOWN );
	}
}
