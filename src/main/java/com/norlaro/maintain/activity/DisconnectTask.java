/*
 * Handles a chat disconnect on the UI thread. For the two error codes shown, it records the
 * logged-out flag in preferences. In the other-device case it also clears the current user and the
 * cookie store and opens the login screen. Other codes are ignored.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

class DisconnectTask implements Runnable {

    final ConnectionListener parent;
	private final int error;

	DisconnectTask(ConnectionListener parent, int error) {
		this.parent = parent;
		this.error = error;
	}
	
	@Override
	public void run() {
		if (error == -1023) {
			//帐号被移除
			parent.activity.preferences.edit().putBoolean("is_loginout", true)
					.commit();
			ToastUtil.showToast("账号被移除");
		} else if (error == -1014) {
			//帐号在其他设备登录,返回登录界面
			parent.activity.preferences.edit()
					.putBoolean("is_loginout", true).commit();
			Intent intent = new Intent(parent.activity.getApplicationContext(),
					LoginActivity.class);
			// The task-clearing flags are added only when the exit label resource matches this
			// fixed text; otherwise the login screen opens in the current task.
			if (parent.activity.getResources().getString(R.string.exit).equals(
					"退出登录")) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			BaseActivity.currUser=null;
			MaintainApplication.cookieStore=null;
			parent.activity.startActivity(intent);
			ToastUtil.showToast("账号在其它设备登录");
		}
	}
}
