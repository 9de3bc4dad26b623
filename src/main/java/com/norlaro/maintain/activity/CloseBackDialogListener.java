/*
 * Dismisses the new-log screen's backDialog on click and leaves the screen itself open.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseBackDialogListener implements OnClickListener {

	final NewLogActivity activity;

	CloseBackDialogListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		activity.backDialog.dismiss();
	}
}
