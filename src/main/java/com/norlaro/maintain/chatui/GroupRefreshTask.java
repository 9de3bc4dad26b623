/*
 * Re-fetches the current group from the chat server and hands it to the activity's handler in obj.
 * The addFlag given at construction picks the message code: 7 when true, 8 when false. An SDK
 * error sends 0 instead. getGroupFromServer blocks, so this must run off the main thread.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupRefreshTask implements Runnable {

	@Override
	public void run() {
		try {
			EMGroup emGroup = EMGroupManager.getInstance()
					.getGroupFromServer(activity.groupId);
			Message message = new Message();
			if (addFlag) {
				message.what = 7;
			} else {
				message.what = 8;
			}
			message.obj = emGroup;
			activity.handler.sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
		}
	}

	private final boolean addFlag;
	final GroupSettingActy activity;

	GroupRefreshTask(GroupSettingActy activity, boolean addFlag) {
		this.activity = activity;
		this.addFlag = addFlag;
	}
}
