/*
 * Updates the reply count text on OnlineReceUnderwayActy from "action_reply_number" broadcasts
 * whose chatSessionId matches the open record.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyNumberReceiver extends BroadcastReceiver {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	ReplyNumberReceiver(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_reply_number".equals(action)) {
			// A missing id gives -1, and a missing count gives 0, which is formatted as zero
			// replies.
			long chatSessionId = intent.getLongExtra("chatSessionId", -1);
			// Any exception, including a null onlineDdtail, is swallowed and the text stays
			// unchanged.
			try {
				if (chatSessionId == onlineReceUnderwayActy.onlineDdtail
						.getChatSessionId()) {
					int commentNum = intent.getIntExtra("commentNum", 0);
					onlineReceUnderwayActy.reply_text
							.setText(String
									.format(onlineReceUnderwayActy.reply_number,
											commentNum));
				}
			} catch (Exception e) {

			}
		}
	}
}
