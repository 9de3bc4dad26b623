/*
 * Receives the send result of a command message: success and failure are only written to the log,
 * failure with its code and text, and progress is ignored.
 */
package com.norlaro.maintain.chatui;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * 建群通知（create_group_cmd_message）、改群名通知（change_group_name）、群成员变动通知（group_member_changed）
 * 等透传消息的发送结果。透传消息不进会话、不显示，成功无需处理，失败只记日志。
 */
class CmdMessageCallback implements EMCallBack {
	final Activity activity;

	CmdMessageCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		EMLog.d("CmdMessageCallback", "cmd message sent");
	}

	@Override
	public void onError(int code, String error) {
		EMLog.e("CmdMessageCallback", "cmd message failed: " + code + " " + error);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
