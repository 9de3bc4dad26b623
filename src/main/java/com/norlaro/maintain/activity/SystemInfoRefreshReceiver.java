package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that reloads the system information list for the activity's current type.
 */
class SystemInfoRefreshReceiver extends BroadcastReceiver {
	final SystemInformationActy activity;

	SystemInfoRefreshReceiver(SystemInformationActy activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The list is emptied first so the new reply is not appended after stale items.
		this.activity.commentList.clear();
		this.activity.request(this.activity.type);
	}
}
