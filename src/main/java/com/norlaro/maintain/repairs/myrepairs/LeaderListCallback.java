/*
 * Fills the owner's user list from a reply holding data.rows, turning each row into a UserInfo
 * with Gson. It then runs a LeaderListTask over the whole list to show it.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

class LeaderListCallback extends ApiListener {
	LeaderListCallback(LeaderChangeActivity leaderChangeActivity) {
		owner = leaderChangeActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("data");
			JSONArray rows = data.getJSONArray("rows");
			// An empty rows array adds nothing and starts no task. Rows are appended to what
			// userList already holds rather than replacing it.
			if (rows.length() > 0) {
				Gson gson = new Gson();
				for (int i = 0; i < rows.length(); i++) {
					UserInfo userInfo = gson.fromJson(rows.getJSONObject(i).toString(), UserInfo.class);
					owner.userList.add(userInfo);
				}
				(new LeaderListTask(owner)).execute(new ArrayList[] { owner.userList });
			}
		} catch (JSONException e) {
			// A missing key stops parsing at that point. Users added before it stay in the list,
			// and no task is started.
			e.printStackTrace();
		}
	}

	final LeaderChangeActivity owner;
}
