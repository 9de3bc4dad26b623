/*
 * Receives the chat login result and moves it to the UI thread: success runs LoginSuccessTask, and
 * an error runs LoginFailTask, ignoring the code and message. Progress reports are ignored.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMCallBack;

class LoginIMListener implements EMCallBack{

    final LoginActivity activity;

	LoginIMListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new LoginFailTask(this));
	}
}
