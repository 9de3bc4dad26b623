package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reply to GET user/present. Below 300 the session is still valid and the returned user becomes
 * the current user; any other code clears the session and opens the login screen.
 */
class LoginRedirectCallback extends ApiListener {
	final PresentClickListener listener;

	LoginRedirectCallback(PresentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			int code = json.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONObject item = json.getJSONArray("objCollection").getJSONObject(0);
				BaseActivity.currUser = new Gson().fromJson(item.toString(), UserInfo.class);
			} else {
				BaseActivity.currUser = null;
				MaintainApplication.cookieStore = null;
				Intent intent = new Intent(listener.activity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				listener.activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
