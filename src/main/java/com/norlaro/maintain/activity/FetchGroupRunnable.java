/*
 * Background task that loads the task's existing chat group from the server by its group id. It
 * posts the group to the activity's handler as what 20, or sends what 19 with no group if the
 * EMGroupManager call throws.
 */
package com.norlaro.maintain.activity;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class FetchGroupRunnable implements Runnable {

	@Override
	public void run() {
		EMGroup group;
		try {
			group = EMGroupManager.getInstance().getGroupFromServer(
					outer.outer.onlineDdtail.getGroupId());
			Message message = new Message();
			message.what = 20;
			message.obj = group;
			outer.outer.handler.sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 19;
			outer.outer.handler.sendMessage(message);
		}
	}

	final StartGroupChatListener outer;

	FetchGroupRunnable(StartGroupChatListener dialogListener) {
		outer = dialogListener;
	}

}
