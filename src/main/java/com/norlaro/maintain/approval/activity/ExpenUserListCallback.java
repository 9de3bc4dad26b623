/*
 * Fills MyExpenDelActy's userList from the user list response, building one UserInfo per row from
 * id, name and avatar.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpenUserListCallback extends ApiListener {
	final MyExpenDelActy activity;
	
	ExpenUserListCallback(MyExpenDelActy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		super.onFailure(ex, msg);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("data");
			JSONArray array = obj.getJSONArray("rows");
			// Rows are appended without clearing userList. getString throws when a key is missing,
			// which ends the loop; rows added before the bad one stay in the list.
			for (int i = 0; i < array.length(); i++) {
				UserInfo info = new UserInfo();
				info.setId(array.getJSONObject(i).getString("id"));
				info.setMing(array.getJSONObject(i).getString("name"));
				info.setAvatar(array.getJSONObject(i).getString("avatar"));
				activity.userList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
