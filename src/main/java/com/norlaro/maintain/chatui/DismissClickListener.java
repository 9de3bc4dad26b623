/*
 * Click handler that dismisses the TipDialog given to its constructor, which also receives the
 * GroupSettingActy it belongs to.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	private final TipDialog dialog;
	final GroupSettingActy activity;

	DismissClickListener(GroupSettingActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
}
