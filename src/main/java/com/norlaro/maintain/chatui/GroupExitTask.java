/*
 * Background job that leaves and deletes the activity's current group through the chat SDK. It
 * then reports to the activity's handler with what 5 on success or what 0 on an SDK error. The SDK
 * call blocks, so this must run off the main thread.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupExitTask implements Runnable {
	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().exitAndDeleteGroup(
					host.activity.groupId);
			Message message = new Message();
			message.what = 5;
			host.activity.handler.sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 0;
			host.activity.handler.sendMessage(message);
		}
	}

	final DeleteGroupClickListener host;

	GroupExitTask(DeleteGroupClickListener host) {
		this.host = host;
	}
}
