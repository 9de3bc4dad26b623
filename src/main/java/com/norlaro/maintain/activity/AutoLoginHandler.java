/*
 * Routes messages to the login activity: codes 0 and 2 call start(), codes 4 and 5 finish it, and
 * any other code is ignored.
 */
package com.norlaro.maintain.activity;

import android.os.Handler;
import android.os.Message;

class AutoLoginHandler extends Handler {
	final AutoLoginActivity activity;

	AutoLoginHandler(AutoLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 2:
			this.activity.start();
			break;
		case 4:
		case 5:
			this.activity.finish();
			break;
		}
	}
}
