/*
 * Finishes an image send: both outcomes write the timestamp taken when the message was built into
 * the conversation's ext field, and an error also toasts its text.
 */
package com.norlaro.maintain.chatui.util;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack
{
	private final String timestamp;
	final ChatSender owner;
	
	ImageSendCallback(ChatSender owner, String timestamp)
	{
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public void onError(int code, String error)
	{
		ToastUtil.showToast(error);
		owner.conversation.setExtField(timestamp);
	}

	@Override
	public void onProgress(int progress, String status)
	{

	}

	@Override
	public void onSuccess()
	{
		owner.conversation.setExtField(timestamp);
	}
}
