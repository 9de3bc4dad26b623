/*
 * Runs on the UI thread after a failed chat login, showing a failure toast and closing the login
 * loading dialog.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.util.ToastUtil;

class LoginFailTask implements Runnable{

    final LoginIMListener parent;

	LoginFailTask(LoginIMListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ToastUtil.showToast("登录失败");
		parent.activity.loadingDialog.dismiss();
	}
}
