/*
 * Adds the given users to the current group on a worker thread, then posts the outcome to the
 * settings screen's handler. Success posts what 2 with the user list, so the handler rebuilds the
 * member grid; a chat-server error posts what 0.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class AddMembersTask implements Runnable {
	    final GroupSettingActy activity;
		private final String[] userIds;
		private final List users;

		AddMembersTask(GroupSettingActy activity, String[] userIds, List users) {
			this.activity = activity;
			this.userIds = userIds;
			this.users = users;
		}

		@Override
		public void run() {
			// Owners add members directly, while anyone else can only send invitations. Both paths
			// post the same success code, so the handler refreshes the grid in either case.
			if (activity.group.getOwner().equals(GroupSettingActy.currUser.getId())) {
				try {
					// adduser
					EMGroupManager.getInstance().addUsersToGroup(activity.groupId,
							userIds);
					Message m = new Message();
					m.what = 2;
					m.obj = users;
					activity.handler.sendMessage(m);
				} catch (EaseMobException e) {
					e.printStackTrace();
					Message m = new Message();
					m.what = 0;
					activity.handler.sendMessage(m);
				}
			} else {
				try {
					// invite(receiver, reason)
					EMGroupManager.getInstance().inviteUser(activity.groupId,
							userIds, null);
					Message m = new Message();
					m.what = 2;
					m.obj = users;
					activity.handler.sendMessage(m);
				} catch (EaseMobException e) {
					e.printStackTrace();
					Message m = new Message();
					m.what = 0;
					activity.handler.sendMessage(m);
				}
			}
		}
}
