package com.norlaro.maintain.activity;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

/**
 * Chat logout started when the user leaves the app from the forced-update dialog. The activities
 * are already finishing, so success needs nothing more; a failure only shows a toast.
 */
class ExitLogoutCallback implements EMCallBack {
	final LogoutListener listener;

	ExitLogoutCallback(LogoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void onError(int code, String message) {
		ToastUtil.showToast("退出登录失败");
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
	}
}
