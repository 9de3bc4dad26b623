/*
 * "No change" action of the share-confirm dialog: it only dismisses hasSharedDialog, so no request
 * is sent.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ShareCancelListener implements OnClickListener {
	final SubmitClickListener listener;

	ShareCancelListener(SubmitClickListener s) {
		this.listener = s;
	}

	@Override
	public void onClick(View v) {
		listener.activity.hasSharedDialog.dismiss();
	}
}
