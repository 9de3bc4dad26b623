/*
 * Updates the detail screen's reply count text from an action_reply_number broadcast, but only
 * when its chatSessionId matches the shown log's session.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyCountReceiver extends BroadcastReceiver {

	final MylogDetailActy activity;

	ReplyCountReceiver(MylogDetailActy acty) {
		this.activity = acty;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		if ("action_reply_number".equals(arg1.getAction())) {
			long id = arg1.getLongExtra("chatSessionId", -1);
			try {
				// A missing id defaults to -1 and a missing count to 0; any exception, such as
				// myLog not yet being loaded, is ignored.
				if (id == activity.myLog.getChatSessionId()) {
					int commentNum = arg1.getIntExtra("commentNum", 0);
					activity.reply_text.setText(String.format(
							activity.reply_number, commentNum));
				}
			} catch (Exception e) {
			}
		}
	}
}
