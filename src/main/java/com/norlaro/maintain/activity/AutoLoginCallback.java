/*
 * Handles the auto-login reply. With a code below 300, it decodes the first user record into the
 * shared BaseActivity.currUser, broadcasts the login action, tells the activity to proceed and
 * starts push work; with any other code it does nothing.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class AutoLoginCallback extends ApiListener {
	final AutoLoginActivity activity;

	AutoLoginCallback(AutoLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		super.onFailure(e, s);
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			// Codes of 300 and above end the handler quietly, leaving currUser as it was.
			if (status >= 300) {
				return;
			}
			JSONArray objArray = data.getJSONArray("objCollection");
			// Only element 0 is read; an empty array throws, is caught below, and login never
			// continues.
			JSONObject obj = objArray.getJSONObject(0);
			BaseActivity.currUser = new Gson().fromJson(obj.toString(),
					UserInfo.class);

			// currUser is set before this broadcast, so any receiver reading it finds the new
			// user.
			Intent intent = new Intent("action_user_loginsb");
			this.activity.sendBroadcast(intent);

			this.activity.sendMessage();
			PushManager
					.startWork(this.activity.mcontext.getApplicationContext(),
							0, "YOUR_BAIDU_PUSH_API_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
