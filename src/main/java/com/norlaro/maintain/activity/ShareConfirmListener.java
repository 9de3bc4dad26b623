/*
 * Confirms sharing by calling request with "1", where the keep-private path passes "0", then
 * dismisses hasSharedDialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShareConfirmListener implements OnClickListener {
	final SubmitClickListener listener;

	ShareConfirmListener(SubmitClickListener s) {
		this.listener = s;
	}

	@Override
	public void onClick(View v) {
		listener.activity.request("1");
		listener.activity.hasSharedDialog.dismiss();
	}
}
