/*
 * Handles the users/avatar response when the member grid is collapsed. Users past the first 8 are
 * kept in leftList but not shown, so list holds at most 8 members plus any add or remove tiles.
 * Any exception, a network failure or an error code dismisses the loading dialog.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMembersCallback extends ApiListener {
         final GroupSettingHandler handler;

	 LoadMembersCallback(GroupSettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		handler.activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject error = response.getJSONObject("error");
			int code = error.getInt("code");
			// Codes below 300 count as success; any other code only hides the loading dialog.
			if (code < 300) {
				JSONArray users = response.getJSONArray("objCollection");
				// The owner sees the expand label above 6 members, everyone else above 7.
				if (handler.activity.group.getOwner().equals(GroupSettingActy.currUser.getId())) {
					handler.activity.expandTV.setVisibility(users.length() > 6 ? View.VISIBLE
							: View.GONE);
				} else {
					handler.activity.expandTV.setVisibility(users.length() > 7 ? View.VISIBLE
							: View.GONE);
				}
				Gson gson = new Gson();
				for (int i = 0; i < users.length(); i++) {
					UserInfo user = new UserInfo();
					user = gson.fromJson(users.getJSONObject(i)
							.toString(), UserInfo.class);
					// Only the first 8 users go into list; for example, 10 members leave 8 in list
					// and 2 in leftList.
					if (i < 8) {
						handler.activity.list.add(user);
					} else {
						handler.activity.leftList.add(user);
					}

				}
				// setHeadView gets the members before any tiles are appended.
				handler.activity.setHeadView(handler.activity.list);
				// For the owner: below 7 entries every tile is appended, and at exactly 7 only the
				// first. For others: below 8 entries one tile is appended. For example, an owner
				// with 7 members gets a single tile, giving 8 entries.
				if (GroupSettingActy.currUser.getId().equals(handler.activity.group.getOwner())) {
					if (handler.activity.list.size() < 7) {
						if (handler.activity.addDelete.size() != 0) {
							handler.activity.list.addAll(handler.activity.addDelete);
						}
					} else {
						if (handler.activity.list.size() == 7) {
							if (handler.activity.addDelete.size() != 0) {
								handler.activity.list.add(handler.activity.addDelete.get(0));
							}
						}
					}
				} else {
					if (handler.activity.list.size() < 8) {
						if (handler.activity.addDelete.size() != 0) {
							handler.activity.list.add(handler.activity.addDelete.get(0));
						}
					}
				}

				handler.activity.loadingDialog.dismiss();
				handler.activity.adapter.notifyDataSetChanged();
			} else {
				handler.activity.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.activity.loadingDialog.dismiss();
		}
	}

}
