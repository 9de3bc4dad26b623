/*
 * Fetches all of the user's groups from the chat server off the main thread and posts them to
 * OnlineFragment's handler as message 1. Any exception just dismisses the loading dialog, and no
 * list is bound.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

class OnlineGroupLoader implements Runnable {
	OnlineGroupLoader(OnlineFragment fragment) {
		 this.fragment = fragment;
	}
	final OnlineFragment fragment;
	@Override
	public void run() {
		try {
			// 更新群聊表
			List<EMGroup> groups = EMGroupManager.getInstance()
					.getGroupsFromServer();//得到所有群组信息
			Message msg = new Message();
			// Must match case 1 in OnlineGroupHandler.
			msg.what =  1;
			 msg.obj = groups;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			fragment.loadingDialog.dismiss();
			}
	}
}
