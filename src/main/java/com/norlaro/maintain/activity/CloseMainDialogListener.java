/*
 * Dismisses the detail screen's dialog field as read at click time, so whichever dialog it then
 * holds is closed.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseMainDialogListener implements OnClickListener {
	final MylogDetailActy activity;

	CloseMainDialogListener(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
