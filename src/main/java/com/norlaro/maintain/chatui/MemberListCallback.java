/*
 * Handles the server's member list for the group settings screen. On an error code below 300, it
 * puts the first eight members in activity.list and the rest in leftList. It then appends entries
 * from addDelete where room allows and refreshes the adapter. The loading dialog is dismissed on
 * HTTP failure and in both result branches.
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

class MemberListCallback extends ApiListener {
	@Override
	public void onFailure(HttpException arg0,
			String arg1) {
		super.onFailure(arg0, arg1);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			if (result.getJSONObject("error").getInt("code") < 300) {
				JSONArray jsonArray = result.getJSONArray("objCollection");
				if (activity.group.getOwner()
						.equals(GroupSettingActy.currUser.getId())) {
					// The expand control appears when there are more members than fit beside the
					// action entries: above 6 for the group owner, who may get two action entries,
					// and above 7 for everyone else.
					activity.expandTV
							.setVisibility(jsonArray.length() > 6 ? View.VISIBLE
									: View.GONE);
				} else {
					activity.expandTV
							.setVisibility(jsonArray.length() > 7 ? View.VISIBLE
									: View.GONE);
				}
				// Parses the group description as JSON. When its desc field is "1" and the group
				// has exactly 8 members, the expand control is hidden whatever the counts above
				// decided.
				if ("1".equals(com.alibaba.fastjson.JSONObject.parseObject(
						activity.group.getDescription()).getString(
						"desc"))
						&& activity.group.getMembers().size() == 8) {
					activity.expandTV.setVisibility(View.GONE);
				}

				Gson mGson = new Gson();
				// The first eight members are shown, the rest are kept aside
				for (int i = 0; i < jsonArray.length(); i++) {
					UserInfo info = new UserInfo();
					info = mGson.fromJson(jsonArray.getJSONObject(i)
							.toString(), UserInfo.class);
					if (i < 8) {
						activity.list.add(info);
					} else
						activity.leftList.add(info);
				}
				// setHeadView receives the member entries before any addDelete entries are
				// appended.
				activity.setHeadView(activity.list);
				if (GroupSettingActy.currUser.getId().equals(activity.group.getOwner())) {
					// Example for the owner: with 5 members, every addDelete entry is appended;
					// with 7 only the first is; with 8 none are. Non-owners get the first entry
					// only when fewer than 8 members are shown.
					if (activity.list.size() < 7) {
						if (activity.addDelete.size() != 0)
							activity.list.addAll(activity.addDelete);
					} else if (activity.list.size() == 7) {
						if (activity.addDelete.size() == 0)
							;
						else {
							activity.list.add(activity.addDelete.get(0));
						}

					}
				} else {
					if (activity.list.size() < 8
							&& activity.addDelete.size() != 0) {
						activity.list.add(activity.addDelete.get(0));
					}
				}
				activity.loadingDialog.dismiss();
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final GroupSettingActy activity;

	MemberListCallback(GroupSettingActy activity) {
		this.activity = activity;
	}
}
