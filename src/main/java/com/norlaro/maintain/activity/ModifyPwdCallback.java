/*
 * Handles the reply that identifies the account: on a code below 300 the "id" of the first
 * objCollection entry is passed to modifyPwd, otherwise the server's error msg is shown.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ModifyPwdCallback extends ApiListener {
	final ForgetPWDActivity activity;

	ModifyPwdCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		JSONObject error;
		try {
			error = arg0.getJSONObject("error");
			if (error.getInt("code") < 300) {
				JSONArray objarr = arg0.getJSONArray("objCollection");
				// An empty array throws JSONException here, which is only printed.
				JSONObject obj = objarr.getJSONObject(0);
				String mobile = obj.getString("id");
				activity.modifyPwd(mobile);
			} else {
				activity.showToast(arg0.getJSONObject("error").getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
