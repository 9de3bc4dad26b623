/*
 * "No change" action of the keep-private dialog: it only dismisses the notShareDialog, so no
 * request is sent.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

class KeepPrivateCancelListener implements OnClickListener {
	final SubmitClickListener listener;

	KeepPrivateCancelListener(SubmitClickListener s) {
		this.listener = s;
	}

	@Override
	public void onClick(View v) {
		listener.activity.notShareDialog.dismiss();
	}
}
