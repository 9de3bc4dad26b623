/*
 * OK-button handler of the notice that asks for a maintenance result; it only closes that notice
 * so the user can fill in the result field.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CompleteDialogDismissListener implements View.OnClickListener {

	CompleteDialogDismissListener(CompleteOnlineClickListener completeOnlineClickListener,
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
