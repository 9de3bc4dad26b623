package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * Click handler that only dismisses its dialog and leaves the device screen open.
 */
class DismissClickListener3 implements View.OnClickListener {
	final ViewDeviceActy activity;
	private final TipDialog dialog;

	DismissClickListener3(ViewDeviceActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
