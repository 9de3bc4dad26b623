/*
 * Closes the owning detail screen on click; the clicked view is ignored.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final MylogDetailActy activity;

	BackClickListener(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
