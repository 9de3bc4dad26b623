/*
 * Confirms keeping the log unshared by calling request with "0", where the share path passes "1",
 * then dismisses the dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class KeepPrivateConfirmListener implements OnClickListener {
	final SubmitClickListener listener;

	KeepPrivateConfirmListener(SubmitClickListener s) {
		this.listener = s;
	}

	@Override
	public void onClick(View v) {
		listener.activity.request("0");
		listener.activity.notShareDialog.dismiss();
	}
}
