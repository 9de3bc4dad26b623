/*
 * Click handler that only dismisses the given SelectDialog, with no request and no change to the
 * activity's approval state.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class GmCancelClickListener implements View.OnClickListener {
	final GmDetailsActivity activity;
	private final SelectDialog dialog;

	GmCancelClickListener(GmDetailsActivity gmDetailsActivity, SelectDialog dialogFinal) {
		activity = gmDetailsActivity;
		dialog = dialogFinal;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
