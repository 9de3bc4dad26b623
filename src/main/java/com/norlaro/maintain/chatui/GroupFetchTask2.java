/*
 * Fetches the current group from the chat server and passes it to the activity's handler as
 * message what 6, with the group in obj. On an SDK error it sends what 0 with no object.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupFetchTask2 implements Runnable {
	@Override
	public void run() {
		try {
			// getGroupFromServer waits on the network, so this Runnable must not run on the main
			// thread.
			EMGroup emGroup = EMGroupManager.getInstance()
					.getGroupFromServer(activity.groupId);
			Message message = new Message();
			message.what = 6;
			message.obj = emGroup;
			activity.handler.sendMessage(message);
		} catch (EaseMobException e) {
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	final GroupSettingActy activity;

	GroupFetchTask2(GroupSettingActy activity) {
		this.activity = activity;
	}
}
