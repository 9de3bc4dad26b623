/*
 * OK-button handler of the completion confirm dialog: it closes the dialog and passes the result
 * text, read when the dialog was built, to the activity's completedOnline.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmCompleteListener implements View.OnClickListener {

	ConfirmCompleteListener(CompleteOnlineClickListener completeOnlineClickListener,
			TipDialog tipDialog, String text) {
		outer = completeOnlineClickListener;
		this.dialog = tipDialog;
		this.text = text;

	}

	final CompleteOnlineClickListener outer;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.outer.completedOnline(text);
	}

	private final TipDialog dialog;
	private final String text;

}
