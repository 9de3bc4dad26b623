package com.norlaro.maintain.activity;

import android.view.View;

/**
 * Click handler that scrolls the agreement screen's scroll view back to its top-left origin.
 */
class ScrollTopClickListener implements View.OnClickListener {
	final UserAgreemActivity activity;

	ScrollTopClickListener(UserAgreemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.scrollView.scrollTo(0, 0);
	}
}
