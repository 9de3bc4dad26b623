package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * 改群名通知（change_group_name）透传消息的发送结果。透传消息不进会话、不显示，成功无需处理，失败只记日志。
 */
class ChangeNameMessageCallback implements EMCallBack {
	final GroupSettingActy activity;

	ChangeNameMessageCallback(GroupSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		EMLog.d("ChangeNameMessageCallback", "cmd message sent");
	}

	@Override
	public void onError(int code, String error) {
		EMLog.e("ChangeNameMessageCallback", "cmd message failed: " + code + " " + error);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
