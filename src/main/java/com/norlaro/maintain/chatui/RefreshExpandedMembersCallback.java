/*
 * Handles the users/avatar response for a refresh while the grid is expanded. It fills list with
 * every member, the first 8 and then leftList, passes list to setHeadView and appends tiles from
 * addDelete. Unlike the load variant, the owner gets tiles only while list has fewer than 7
 * entries. A network failure, an error code and a JSONException each dismiss the loading dialog.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshExpandedMembersCallback extends ApiListener {
          final GroupSettingHandler handler;

	 RefreshExpandedMembersCallback(GroupSettingHandler handler) {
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
				// The expand label threshold is more than 6 members for the owner and more than 7
				// for others.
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
					// Users at index 0 to 7 go into list and later ones into leftList.
					if (i < 8) {
						handler.activity.list.add(user);
					} else {
						handler.activity.leftList.add(user);
					}

				}
				// Appending leftList makes the expanded grid show all members; for example, 12
				// users become 8 plus 4.
				handler.activity.list.addAll(handler.activity.leftList);
				handler.activity.setHeadView(handler.activity.list);
                // owner
				if (GroupSettingActy.currUser.getId().equals(handler.activity.group.getOwner())) {
					if (handler.activity.list.size() < 7) {
						if (handler.activity.addDelete.size() != 0) {
							handler.activity.list.addAll(handler.activity.addDelete);
						}
					}
					
				} else {
					if (handler.activity.list.size() < 8) {
						if (handler.activity.addDelete.size() != 0) {
							handler.activity.list.add(handler.activity.addDelete.get(0));
						}
					}
				}

				// The grid is redrawn from list after these additions.
				handler.activity.loadingDialog.dismiss();
				handler.activity.adapter.notifyDataSetChanged();
				// Only the tiles the rules above did not add yet.
				int shown = Math.min(handler.activity.list.size() - users.length(), handler.activity.addDelete.size());
				if (GroupSettingActy.currUser.getId().equals(handler.activity.group.getOwner())) {
					handler.activity.list.addAll(handler.activity.addDelete.subList(shown, handler.activity.addDelete.size()));
				} else if (shown == 0 && !handler.activity.addDelete.isEmpty()) {
					handler.activity.list.add(handler.activity.addDelete.get(0));
				}
			} else {
				handler.activity.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.activity.loadingDialog.dismiss();
		}
	}
}
