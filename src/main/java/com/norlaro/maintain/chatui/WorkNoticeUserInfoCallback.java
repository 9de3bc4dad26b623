/*
 * Handles a user list reply for the work-notice screen. With an error code below 300 it saves each
 * returned user missing from the db, then redraws the list and scrolls to its last row. It matches
 * AvatarResponseCallback except that it holds the activity directly.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WorkNoticeUserInfoCallback extends ApiListener {
    final WorkNoticeActy activity;

    WorkNoticeUserInfoCallback(WorkNoticeActy workNoticeActy) {
        this.activity = workNoticeActy;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray users = response.getJSONArray("objCollection");
                for (int i = 0; i < users.length(); i++) {
                    UserInfo userInfo = new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class);
                    if (!this.activity.db.hasUserInfo(userInfo.getId())) {
                        this.activity.db.saveUserInfo(userInfo);
                    }
                }
            }
            // Runs for any parsed reply, even one with a code of 300 or more. A missing error or
            // objCollection key goes to the catch and leaves the list as it is.
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.setSelection(this.activity.adapter.getCount() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
