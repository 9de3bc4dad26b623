/*
 * Renames the group on the chat server from a worker thread. Success posts what 1 with the new
 * name, and the handler then updates both labels and broadcasts the change; a failure posts what
 * 0.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.norlaro.maintain.widget.EditNameDialog;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class ChangeNameTask implements Runnable {
	    final ChangeNameClickListener  listener;
		private final EditNameDialog nameDialog;

		ChangeNameTask(ChangeNameClickListener listener, EditNameDialog nameDialog) {
			this.listener = listener;
			this.nameDialog = nameDialog;
		}

		@Override
		public void run() {
			try {
				// changeGroupName
				EMGroupManager.getInstance().changeGroupName(
						listener.activity.groupId, nameDialog.getContent());
				Message m = new Message();
				m.what = 1;
				// The dialog text is read a second time here; handler case 1 calls toString on
				// this object to get the name.
				m.obj = nameDialog.getContent();
				listener.activity.handler.sendMessage(m);
			} catch (EaseMobException e) {
				e.printStackTrace();
				Message m = new Message();
				m.what = 0;
				listener.activity.handler.sendMessage(m);
			}
		}
}
