package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;

import org.json.JSONObject;

class ModifyPwdSuccessCallback extends ApiListener {
	final ForgetPWDActivity activity;

	ModifyPwdSuccessCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any successful response counts; the body is not checked.
	 */
	@Override
	public void onSuccess(JSONObject arg0) {
		activity.showToast(R.string.modify_pwd_success);
		activity.finish();
	}
}
