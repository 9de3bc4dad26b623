/*
 * Handles the users/avatar response for a refresh while the grid is collapsed. list keeps at most
 * the first 8 members, and the rest go into leftList without being shown. The tile rules match the
 * collapsed load variant, and any exception, a network failure or an error code dismisses the
 * loading dialog.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class RefreshMembersCallback extends ApiListener{
        final GroupSettingHandler handler;

	RefreshMembersCallback(GroupSettingHandler handler) {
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
				// The owner's expand label shows above 6 members, everyone else's above 7.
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
					
					// With 9 members, list gets 8 and leftList gets 1.
					if (i < 8) {
						handler.activity.list.add(user);
					} else {
						handler.activity.leftList.add(user);
					}

				}
				// setHeadView receives the members before any tiles are added.
				handler.activity.setHeadView(handler.activity.list);

                // owner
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
					// A non-owner below 8 entries gets only the first tile; for example, 4 members
					// become 5 entries.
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
