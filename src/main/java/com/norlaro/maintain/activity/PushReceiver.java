/*
 * Refreshes a list in OnlineRecvFragment when a matching broadcast arrives. "new_complete_online"
 * stores its ispushComplete flag and reloads the completed list when the flag is true.
 * "new_underway_online" does the same with ispushunderway and the underway list. A missing extra
 * counts as true, and other actions are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushReceiver extends BroadcastReceiver {

	private final OnlineRecvFragment onlineRecvFragment;

	PushReceiver(OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("new_complete_online".equals(intent.getAction())) {
			onlineRecvFragment.ispushComplete = intent.getBooleanExtra(
					"ispushComplete", true);
			if (onlineRecvFragment.ispushComplete) {
				onlineRecvFragment.refreshCompleted();
			}
		} else if ("new_underway_online".equals(intent
				.getAction())) {
			onlineRecvFragment.ispushunderway = intent.getBooleanExtra(
					"ispushunderway", true);
			if (onlineRecvFragment.ispushunderway) {
				onlineRecvFragment.refreshUnderway();
			}
		}
	}
}
