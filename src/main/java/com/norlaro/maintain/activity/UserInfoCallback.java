/*
 * Passes the objCollection array of a user-info reply to the login activity's saveUserInfos when
 * the code is below 300. Other codes are ignored, and only JSON errors are caught.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息回调
 */
class UserInfoCallback extends ApiListener{

    final LoginActivity activity;

	UserInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the base failure handling with nothing, so a failed request produces no effect
	 * here.
	 */
	@Override
	public void onFailure(HttpException error, String msg){
	}
	@Override
	public void onSuccess(JSONObject json){
		try {
			JSONObject error=json.getJSONObject("error");
			int code=error.getInt("code");
			if(code<300){
				JSONArray jsonArray= json.getJSONArray("objCollection");
				activity.saveUserInfos(jsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
