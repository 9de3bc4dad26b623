/*
 * Merges the users in a response's data.rows into ProcurementApprovalActivity's userList, skipping
 * any that existingUsers already contains. It then starts a UserIndexTask to rebuild the sectioned
 * list from the whole userList. Each row must supply nickName, name, id and avatar, or parsing
 * stops with a logged JSONException.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListMergeCallback extends ApiListener {
	
	private final List existingUsers;
	final ProcurementApprovalActivity activity;

	UserListMergeCallback(ProcurementApprovalActivity activity, List existingUsers) {
		this.activity = activity;
		this.existingUsers = existingUsers;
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
			// An empty rows array skips the rebuild, so the shown list stays as it was.
			if (rows.length() > 0) {
				UserInfo userDetail;
				for (int i = 0; i < rows.length(); i++) {
					JSONObject user = rows.getJSONObject(i);
					String nickname = user.getString("nickName");
					String name = user.getString("name");
					String id = user.getString("id");
					String avatar = user.getString("avatar");
					userDetail = new UserInfo();
					userDetail.setName(nickname);
					userDetail.setMing(name);
					userDetail.setAvatar(avatar);
					userDetail.setId(id);
					// Only existingUsers is checked here, and contains compares entries with
					// UserInfo.equals.
					if (!existingUsers.contains(userDetail)) {
						activity.userList.add(userDetail);
					}
				}
				// The index is rebuilt once after all rows are read; a JSONException in any row
				// skips it.
				new UserIndexTask(activity).execute(activity.userList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
