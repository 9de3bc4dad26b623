/*
 * No-button handler of the completion confirm dialog: it only closes that dialog, so the task is
 * not completed and the entered result stays as it is.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelCompleteListener implements View.OnClickListener {

	CancelCompleteListener(CompleteOnlineClickListener completeOnlineClickListener,
			TipDialog tipDialog) {
		outer = completeOnlineClickListener;
		this.dialog = tipDialog;
	}

	final CompleteOnlineClickListener outer;

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

	private final TipDialog dialog;

}
