/*
 * Both callbacks post a task carrying the group id to the settings screen's UI thread:
 * OwnerDialogTask on removal and DisbandedDialogTask on destruction.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.GroupChangeListenerBase;

/**
 * 群设置界面的群组变动监听：被移出群、群被解散时，在主线程弹出提示并关闭界面
 */
class GroupChangeHandler extends GroupChangeListenerBase {
	final GroupSettingActy activity;

	GroupChangeHandler(GroupSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		activity.runOnUiThread(new OwnerDialogTask(this, groupId));
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		activity.runOnUiThread(new DisbandedDialogTask(this, groupId));
	}
}
