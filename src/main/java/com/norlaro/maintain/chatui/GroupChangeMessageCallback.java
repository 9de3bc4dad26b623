package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * 群成员变动通知（group_member_changed）透传消息的发送结果。透传消息不进会话、不显示，成功无需处理，失败只记日志。
 */
class GroupChangeMessageCallback implements EMCallBack {
	final GroupSettingActy activity;

	GroupChangeMessageCallback(GroupSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		EMLog.d("GroupChangeMessageCallback", "cmd message sent");
	}

	@Override
	public void onError(int code, String error) {
		EMLog.e("GroupChangeMessageCallback", "cmd message failed: " + code + " " + error);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
