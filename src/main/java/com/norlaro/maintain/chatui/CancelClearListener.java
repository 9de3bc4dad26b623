/*
 * Click handler that only dismisses the tip dialog it was built with. It sends no broadcast, so
 * the chat history is left unchanged.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelClearListener implements View.OnClickListener {
      final GroupSettingActy activity;
      private final TipDialog dialog;

	 CancelClearListener(GroupSettingActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
