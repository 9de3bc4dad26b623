/*
 * Finishes a file send. On success the message body is updated through the chat manager; on error
 * the error text is shown as a toast. Either way, the message's send time is written to the
 * conversation's ext field.
 */
package com.norlaro.maintain.chatui.util;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

class FileSendCallback implements EMCallBack
{
	/**
	 * Kept whole rather than as a timestamp because onSuccess needs it for the body update.
	 */
	private final EMMessage message;
	final ChatSender owner;

	FileSendCallback(ChatSender chatSender, EMMessage message)
	{
		this.owner = chatSender;
		this.message = message;
	}

	@Override
	public void onError(int code, String error)
	{
		ToastUtil.showToast(error);
		owner.conversation.setExtField(String.valueOf(message.getMsgTime()));
	}

	@Override
	public void onProgress(int progress, String status)
	{

	}

	@Override
	public void onSuccess()
	{
		EMChatManager.getInstance().updateMessageBody(message);
		owner.conversation.setExtField(String.valueOf(message.getMsgTime()));
	}
}
