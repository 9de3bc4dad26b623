/*
 * Finishes a video send: on success or error it writes the message's build-time timestamp to the
 * conversation's ext field; progress updates are ignored.
 */
package com.norlaro.maintain.chatui.util;

import com.easemob.EMCallBack;

class VideoSendCallback implements EMCallBack
{
	private final String timestamp;
	final ChatSender owner;

	VideoSendCallback(ChatSender owner, String timestamp)
	{
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public void onError(int i, String s)
	{
		owner.conversation.setExtField(timestamp);
	}

	@Override
	public void onProgress(int i, String s)
	{

	}

	@Override
	public void onSuccess()
	{
		owner.conversation.setExtField(timestamp);
	}
}
