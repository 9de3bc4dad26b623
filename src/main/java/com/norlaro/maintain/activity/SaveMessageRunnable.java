package com.norlaro.maintain.activity;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.easemob.chat.EMMessage;

/**
 * Runnable that stores one chat message through the shared AppContainer message manager, so the
 * save can be posted to a handler or another thread.
 */
class SaveMessageRunnable implements Runnable {
	final BaseActivity activity;
	private final EMMessage message;

	SaveMessageRunnable(BaseActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		AppContainer.getInstance().getMessageManager().saveMessage(this.message);
	}
}
