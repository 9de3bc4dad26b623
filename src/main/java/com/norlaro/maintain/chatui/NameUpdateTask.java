/*
 * Shows a new group name in both name labels and broadcasts "updata_group_name" with the group id
 * and name. It touches views, so it must run on the main thread.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

class NameUpdateTask implements Runnable {
	@Override
	public void run() {
		activity.nameTV.setText(name);
		activity.nameTwoTV.setText(name);
		Intent intent = new Intent("updata_group_name");
		intent.putExtra("groupId", activity.groupId);
		intent.putExtra("groupName", name);
		activity.sendBroadcast(intent);
	}

	private final String name;
	final GroupSettingActy activity;

	NameUpdateTask(GroupSettingActy activity, String name) {
		this.activity = activity;
		this.name = name;
	}
}
