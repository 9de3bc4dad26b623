/*
 * Receives results from GroupCreateRunnable. Code 18 carries the created group: its conversation
 * is opened and the creation message is sent into it. Code 19 and any other code only dismiss the
 * loading dialog.
 */
package com.norlaro.maintain.chatui;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;

class GroupCreateHandler extends Handler {
	final  ChooseEpChatActy activity;
	GroupCreateHandler(ChooseEpChatActy activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 18:
				EMGroup group=(EMGroup) msg.obj;
				// The conversation is set before sendCreateGroupMessage because GroupCreatedTask
				// later writes its ext field and reads its user name.
				activity.conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
				activity.sendCreateGroupMessage(group);
				break;
			case 19:
				activity.loadingDialog.dismiss();
				break;
			default:
				activity.loadingDialog.dismiss();
		}
	}
	
}
