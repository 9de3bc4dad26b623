/*
 * Completes login on the UI thread after the chat login succeeds. It closes the dialog and loads
 * every chat group and conversation into memory, then runs the activity's observer, group and
 * user-info updates in that order.
 */
package com.norlaro.maintain.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class LoginSuccessTask implements Runnable{

    final LoginIMListener parent;

	LoginSuccessTask(LoginIMListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.loadingDialog.dismiss();
		// 加载所有群组到内存
		EMGroupManager.getInstance().loadAllGroups();
		// 加载所有会话到内存
		EMChatManager.getInstance().loadAllConversations();
		parent.activity.updataObserver();
		// 加载数据
		parent.activity.updateGroup();
		// 获取用户信息
		parent.activity.getUserInfoFromNet();
	}
}
