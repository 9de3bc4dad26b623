/*
 * Receives the outcome of an SDK call made with a message in a newly created group. Both outcomes
 * are moved to the UI thread with runOnUiThread. An error shows a toast through
 * ConnectionFailureTask, and success runs GroupCreatedTask with the message and group. Progress
 * reports are ignored.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

 class GroupCreateCallback implements EMCallBack{
	final  ChooseEpChatActy activity;
	private final EMMessage message;
	private final EMGroup group;
	GroupCreateCallback(ChooseEpChatActy activity, EMMessage message, EMGroup group){
		this.activity = activity;
		this.message = message;
		this.group = group;
	}
	@Override
	public void onError(int arg0, String arg1) {
		activity.runOnUiThread(new ConnectionFailureTask(this));
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

	@Override
	public void onSuccess() {
		// The message and group are handed on because GroupCreatedTask needs the message time and
		// the group's id and name.
		activity.runOnUiThread(new GroupCreatedTask(this,message, group));
	}

}
