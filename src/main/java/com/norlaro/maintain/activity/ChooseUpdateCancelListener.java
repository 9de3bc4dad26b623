package com.norlaro.maintain.activity;

import android.content.DialogInterface;

/**
 * Cancelling the optional-update dialog, for example with back, only closes it, like choosing
 * "later".
 */
class ChooseUpdateCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;

	ChooseUpdateCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
