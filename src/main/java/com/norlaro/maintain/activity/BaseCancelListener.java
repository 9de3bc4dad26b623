package com.norlaro.maintain.activity;

import android.content.DialogInterface;

import com.norlaro.maintain.net.ApiClient;

class BaseCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;

	BaseCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		this.activity.finish();
		synchronized (ApiClient.loadingCount) {
			// After the activity finishes, the shared loading count is decremented, but never
			// below zero.
			if (ApiClient.loadingCount.intValue() > 0) {
				ApiClient.loadingCount = Integer
						.valueOf(ApiClient.loadingCount.intValue() - 1);
			}
			return;
		}
	}
}
