/*
 * Passes the groupId extra of each broadcast to a RefreshUserNameTask run on the conversation
 * screen's UI thread.
 */
package com.norlaro.maintain.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 群名改了（updata_group_name，extra groupId）：这个群在会话列表里时重画列表
 */
class ConversationUserListener extends BroadcastReceiver {
	final ConversationActivity activity;

	ConversationUserListener(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String userName = intent.getStringExtra("groupId");
		// Broadcasts without a groupId are ignored.
		if (userName != null) {
			activity.runOnUiThread(new RefreshUserNameTask(this, userName));
		}
	}
}
