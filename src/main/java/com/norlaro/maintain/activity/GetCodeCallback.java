/*
 * Handles the server reply for the entered phone: a success code passes the phone on to getCode,
 * and any other code shows the user-not-exist message.
 */
package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class GetCodeCallback extends ApiListener {
	final ForgetPWDActivity activity;
	private final String phone;

	GetCodeCallback(ForgetPWDActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// Both the failure path and the non-success code re-enable getCodeTextView, so the user
		// can ask again.
		activity.getCodeTextView.setEnabled(true);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		JSONObject error;
		try {
			error = arg0.getJSONObject("error");
			if (error.getInt("code") < 300) {
				activity.getCode(phone);
			} else {
				activity.showToast(R.string.user_not_exist);
				activity.getCodeTextView.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
