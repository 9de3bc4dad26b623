/*
 * Makes the home activity reload its access permissions when the action_user_loginsb broadcast
 * arrives; other actions are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {

    final MaintainHomeActivity activity;

	LoginStatusReceiver(MaintainHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_user_loginsb".equals(intent.getAction())) {
			activity.accessManagement();
		}
	}
}
