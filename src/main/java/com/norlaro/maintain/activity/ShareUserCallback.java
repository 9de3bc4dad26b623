/*
 * Builds the share-user list from a user query reply. With a code below 300, each record is
 * decoded, users of type 1 are appended to the activity's userList, and a UserListTask then sorts
 * and sections that list for display.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareUserCallback extends ApiListener {
	final ShareUserActivity activity;

	ShareUserCallback(ShareUserActivity activity) {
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
			if (status >= 300) {
				return;
			}

			JSONArray array = data.getJSONArray("objCollection");
			for (int i = 0, size = array.length(); i < size; ++i) {
				JSONObject obj = array.getJSONObject(i);
				UserInfo user = new Gson().fromJson(obj.toString(),
						UserInfo.class);
				// Users of any other type are dropped; userList is appended to and not cleared, so
				// repeated replies add up.
				if (user.getType() == 1) {
					this.activity.userList.add(user);
				}
			}
			new UserListTask(this.activity)
					.execute(this.activity.userList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
