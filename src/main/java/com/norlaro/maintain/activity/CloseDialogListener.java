/*
 * Dismisses the TipDialog passed at construction; the stored detail screen is not touched, so only
 * that one dialog closes.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.norlaro.maintain.widget.TipDialog;

class CloseDialogListener implements OnClickListener {
	final MylogDetailActy activity;
	private final TipDialog dialog;

	CloseDialogListener(MylogDetailActy acty, TipDialog alertDialog) {
		this.activity = acty;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
