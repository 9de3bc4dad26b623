/*
 * Closes the TipDialog shown by MyUsualDelActy when tapped; no request is made, and the activity's
 * state is left as it was.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {
	private final TipDialog dialog;
	final MyUsualDelActy activity;

	DismissClickListener(MyUsualDelActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
