/*
 * Leaves the group on the chat server from a worker thread. Success posts what 4, so the handler
 * broadcasts the exit and closes the screen; failure posts what 0, so it hides the loading dialog
 * and shows a connection error.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ExitGroupTask implements Runnable {
	    final ExitGroupClickListener listener;

	 ExitGroupTask(ExitGroupClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().exitFromGroup(listener.activity.groupId);
			Message m = new Message();
			m.what = 4;
			listener.activity.handler.sendMessage(m);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 0;
			listener.activity.handler.sendMessage(m);
		}
	}

}
