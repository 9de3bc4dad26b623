/*
 * Handles the users/avatar response when the member grid is expanded. It decodes each user with
 * Gson and puts the first 8 in list and the rest in leftList, then appends leftList so list holds
 * every member. It then passes list to setHeadView and appends add or remove tiles from addDelete
 * according to ownership. A network failure, an error code and a JSONException each dismiss the
 * loading dialog.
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

class LoadExpandedMembersCallback extends ApiListener {
                                                              final GroupSettingHandler handler;

	LoadExpandedMembersCallback(GroupSettingHandler handler) {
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
				// The expand label shows above a member threshold: more than 6 members for the
				// owner, more than 7 for anyone else.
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
					// The first 8 users go into list and the rest into leftList, so 11 users give
					// 8 and 3.
					if (i < 8) {
						handler.activity.list.add(user);
					} else {
						handler.activity.leftList.add(user);
					}

				}
				// With leftList empty beforehand, 11 users leave list with all 11 in server order.
				handler.activity.list.addAll(handler.activity.leftList);
				handler.activity.setHeadView(handler.activity.list);
				// For the owner: below 7 entries every tile is appended, at exactly 7 only the
				// first tile, and at 8 or more none. For others: below 8 entries the first tile is
				// appended. For example, an owner with 5 members and two tiles ends with 7
				// entries.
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

				// The adapter redraws the grid from list once the tiles are in place.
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
