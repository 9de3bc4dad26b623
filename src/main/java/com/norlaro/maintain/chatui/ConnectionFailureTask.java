/*
 * Shows the connection-failure toast on the activity held by the group callback.
 * GroupCreateCallback posts this task with runOnUiThread when the SDK reports an error.
 */
package com.norlaro.maintain.chatui;

import com.ershun.maintain.R;

class ConnectionFailureTask implements Runnable{
	final GroupCreateCallback callback;
	
	ConnectionFailureTask(GroupCreateCallback callback){
		this.callback = callback;
	}
	@Override
	public void run() {
		callback.activity.showToast(R.string.connection_failure);
	}
}
