/*
 * Fetches the chat group of the current record with EMGroupManager's getGroupFromServer. It
 * reports back through the activity's handler: message 20 with the group on success, or message 19
 * with no payload on EaseMobException. ChatGroupHandler turns those messages into UI work.
 */
package com.norlaro.maintain.activity;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class FetchGroupTask implements Runnable {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	FetchGroupTask(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void run() {
		EMGroup group;
		try {
			group = EMGroupManager.getInstance().getGroupFromServer(
					onlineReceUnderwayActy.onlineDdtail.getGroupId());
			Message msg = new Message();
			msg.what = 20;
			msg.obj = group;
			onlineReceUnderwayActy.handler.sendMessage(msg);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 19;
			onlineReceUnderwayActy.handler.sendMessage(msg);
		}
	}
}
