package com.norlaro.maintain.activity;

import android.content.DialogInterface;

class BaseCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;

	BaseCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// The shared loading count drops in ApiClient.hideLoading when the request ends.
		this.activity.finish();
	}
}
