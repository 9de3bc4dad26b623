/*
 * Fetches the user's groups from the chat server on a background thread and posts them to
 * NormalFragment's handler as message 18. On an EaseMobException it only dismisses the loading
 * dialog.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class NormalGroupLoader implements Runnable {
	NormalGroupLoader(NormalFragment fragment) {
		this.fragment = fragment;
	}

	final NormalFragment fragment;

	@Override
	public void run() {
		try {
			// 更新群聊表
			List<EMGroup> groups =EMGroupManager.getInstance()
					.getGroupsFromServer();
			Message msg = new Message();
			// Must match case 18 in NormalGroupHandler.
			msg.what = 18;
			msg.obj = groups;
			fragment.handler.sendMessage(msg);
		} catch (EaseMobException e) {
			fragment.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
