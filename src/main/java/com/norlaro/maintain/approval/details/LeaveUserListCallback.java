/*
 * Fills LeaveDetailsActivity.userList from the reply's data.rows array. Each row's "id" and "name"
 * strings become a UserInfo through setId and setMing, and failures get the base ApiListener
 * handling.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveUserListCallback extends ApiListener {
	final LeaveDetailsActivity activity;

	LeaveUserListCallback(LeaveDetailsActivity leaveDetailsActivity) {
		activity = leaveDetailsActivity;
	}

	@Override
	public void onFailure(HttpException exception, String error) {
		super.onFailure(exception, error);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONArray jsonArray = json.getJSONObject("data").getJSONArray("rows");
			// Rows are appended without clearing the list first. A row missing "id" or "name"
			// stops the loop with a logged JSONException, and the earlier rows stay added.
			for (int i = 0; i < jsonArray.length(); i++) {
				UserInfo userInfo = new UserInfo();
				userInfo.setId(jsonArray.getJSONObject(i).getString("id"));
				userInfo.setMing(jsonArray.getJSONObject(i).getString("name"));
				activity.userList.add(userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
