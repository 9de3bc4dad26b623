/*
 * Makes the chat bubble of OnlineReceUnderwayActy visible when run; ChatGroupHandler hides the
 * same view on message 20.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class ShowChatBubbleTask implements Runnable {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	ShowChatBubbleTask(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void run() {
		onlineReceUnderwayActy.chatBubble.setVisibility(View.VISIBLE);
	}
}
