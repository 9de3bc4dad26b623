/*
 * Confirms clearing the chat history. It sends a clear_all_messages broadcast, which any receiver
 * registered for that action handles, and then closes the dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ClearMessagesConfirmListener implements View.OnClickListener {
	final GroupSettingActy activity;
	private final TipDialog dialog;

	 ClearMessagesConfirmListener(GroupSettingActy activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The action string has to match the receiver's intent filter exactly, or no receiver gets
		// the broadcast.
		Intent i = new Intent("clear_all_messages");
		activity.sendBroadcast(i);
		dialog.dismiss();
	}

}
