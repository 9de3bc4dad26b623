/*
 * Removes the given members from the group one at a time on a worker thread. After the last
 * removal call succeeds, it posts what 3 with the whole list so the handler clears the member
 * lists. Each failed removal posts what 0.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.norlaro.maintain.bean.UserInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class RemoveMembersTask implements Runnable {
	    final GroupSettingActy activity;
		private final List members;

		RemoveMembersTask(GroupSettingActy activity, List members) {
			this.activity = activity;
			this.members = members;
		}

		@Override
		public void run() {
			for (int i = 0; i < members.size(); i++) {
				try {
					// members must hold UserInfo objects, because each element is cast before its
					// id is read.
					EMGroupManager.getInstance().removeUserFromGroup(
							activity.groupId, ((UserInfo) members.get(i)).getId());
					// Only the last iteration posts the success message, so the whole batch
					// produces a single refresh. An empty list posts nothing.
					if (i == members.size() - 1) {
						Message m = new Message();
						m.what = 3;
						m.obj = members;
						activity.handler.sendMessage(m);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
					Message m = new Message();
					m.what = 0;
					activity.handler.sendMessage(m);
				}
			}
		}
}
