/*
 * Fills AnnouncementDetailActy's userList from a reply's objCollection, parsing each element into
 * a UserInfo with Gson.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback extends ApiListener {

    final AnnouncementDetailActy activity;

    UserListCallback(AnnouncementDetailActy acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject errorjson = result.getJSONObject("error");
            int code = errorjson.getInt("code");
            // Users are appended without clearing userList, so a second reply adds its users after
            // the first. Nothing here refreshes a view.
            if (code < 300) {
                JSONArray array = result.getJSONArray("objCollection");
                Gson gson = new Gson();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    UserInfo info = new UserInfo();
                    JSONObject object = array.getJSONObject(i);
                    info = gson.fromJson(object.toString(), UserInfo.class);
                    activity.userList.add(info);
                }
            } else {
                // A code of 300 or above returns without touching userList.
                return;
            }
        } catch (JSONException e) {
            // A JSON error partway through the array keeps the users already appended.
            e.printStackTrace();
        }

    }

}
