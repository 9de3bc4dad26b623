/*
 * Finishes the new-log screen directly on click, without showing backDialog or checking uploads.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NewLogBackClickListener implements OnClickListener {
	final NewLogActivity activity;

	NewLogBackClickListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
