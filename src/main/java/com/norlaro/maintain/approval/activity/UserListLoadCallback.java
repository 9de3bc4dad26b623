/*
 * Appends users from the response's data.rows to MyUsualDelActy's userList, taking id, name and
 * avatar from each row. Nothing is cleared first, so a repeated response adds the users again. A
 * row missing any of the three keys ends the loop there and keeps the users added before it.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListLoadCallback extends ApiListener {
	
	final MyUsualDelActy activity;
	
	UserListLoadCallback(MyUsualDelActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data;
		try {
			data = response.getJSONObject("data");
			JSONArray rows = data.getJSONArray("rows");
			UserInfo userDetail;
			for (int i = 0; i < rows.length(); i++) {
				userDetail = new UserInfo();
				userDetail.setId(rows.getJSONObject(i).getString("id"));
				userDetail.setMing(rows.getJSONObject(i).getString("name"));
				userDetail.setAvatar(rows.getJSONObject(i).getString("avatar"));
				activity.userList.add(userDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
