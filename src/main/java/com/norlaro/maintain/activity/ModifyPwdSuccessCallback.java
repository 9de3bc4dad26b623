package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPwdSuccessCallback extends ApiListener {
	final ForgetPWDActivity activity;

	ModifyPwdSuccessCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	/**
	 * A code under 300 counts as success; any other code shows the server's own error message.
	 */
	@Override
	public void onSuccess(JSONObject arg0) {
		try {
			if (arg0.getJSONObject("error").getInt("code") < 300) {
				activity.showToast(R.string.modify_pwd_success);
				activity.finish();
			} else {
				activity.showToast(arg0.getJSONObject("error").getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
