/*
 * Wraps the caller's EMCallBack. On success it replaces the local message body with a text notice,
 * marks it with the em_revoke attribute, and saves it through updateMessageBody. Only after that
 * does it report success, so the caller sees the updated message. Errors and progress are passed
 * straight through.
 */
package com.norlaro.maintain.util;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 撤回指令发送的回调：发送成功后把本地的原消息改为撤回提示，再通知调用方
 */
class RevokeMessageCallback implements EMCallBack {

	private final EMMessage message;
	private final EMCallBack callBack;

	RevokeMessageCallback(EMMessage message, EMCallBack callBack) {
		this.message = message;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess() {
		TextMessageBody body = new TextMessageBody("你撤回了一条消息");
		message.addBody(body);
		message.setType(EMMessage.Type.TXT);
		message.setAttribute("em_revoke", true);
		EMChatManager.getInstance().updateMessageBody(message);
		callBack.onSuccess();
	}

	@Override
	public void onError(int code, String error) {
		callBack.onError(code, error);
	}

	@Override
	public void onProgress(int progress, String status) {
		callBack.onProgress(progress, status);
	}
}
