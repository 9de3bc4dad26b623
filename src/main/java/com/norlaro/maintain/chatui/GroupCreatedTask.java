/*
 * Finishes group creation on the UI thread. It stamps the conversation with the message time and
 * sends the creation command. Then it either forwards the pending sendMsg into the new group or
 * opens SessionActivity for it. In both branches it broadcasts destroy_conversation with the
 * conversation's last message and finishes the chooser.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

class GroupCreatedTask implements Runnable{
	final GroupCreateCallback callback;
	private final EMMessage message;
	private final EMGroup group;
	GroupCreatedTask(GroupCreateCallback callback, EMMessage message, EMGroup group){
		this.callback = callback;
		this.message = message;
		this.group = group;
	}
	@Override
	public void run() {
		// The ext field holds the time as text. ConversationExtTimeComparator parses that value to
		// order conversations newest first.
		callback.activity.conversation.setExtField(String.valueOf(message.getMsgTime()));
		callback.activity.sendCreateGroupCmdMessage(group);//发送创建群聊命令消息(供对方接收)
		if (!TextUtil.isEmpty(callback.activity.sendMsg)) {
			// Only the ChatSender constructor is called here; the sender object is not kept.
			new ChatSender(callback.activity, callback.activity.conversation, callback.activity.conversation.getUserName(), callback.activity.sendMsg);
			callback.activity.showToast("转发成功");
		} else {
			callback.activity.showToast("创建群聊成功");
			Intent intent = new Intent(callback.activity, SessionActivity.class);
			intent.putExtra("chatType", 2);
			intent.putExtra("name", group.getGroupName());
			intent.putExtra("groupId", group.getGroupId());
			// This branch runs only when sendMsg is empty, so forward_msg_id carries that empty or
			// null value.
			intent.putExtra("forward_msg_id", callback.activity.sendMsg);
			callback.activity.startActivity(intent);
		}
		Intent bc = new Intent("destroy_conversation");
		bc.putExtra("data", callback.activity.conversation.getLastMessage());
		callback.activity.sendBroadcast(bc);
		// finish comes last, after the broadcast and any startActivity call, so the chooser closes
		// behind the opened session.
		callback.activity.finish();
	}
	
	
}
