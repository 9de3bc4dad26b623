/*
 * Reply handler that acts only on failure: it re-enables getCodeTextView before the base
 * listener's handling and ignores a successful reply.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class GetCodeErrorCallback extends ApiListener {
	final ForgetPWDActivity activity;

	GetCodeErrorCallback(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		activity.getCodeTextView.setEnabled(true);
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject arg0) {
	}
}
