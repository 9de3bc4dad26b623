/*
 * Fills the spare collar screen's userList from the reply's data.rows array. Each row becomes one
 * UserInfo built from its "id", "name" and "avatar" strings. Failures get only the base
 * ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpareUserListCallback extends ApiListener {

    final MySpareCollarActy activity;

    SpareUserListCallback(MySpareCollarActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("data");

            JSONArray result = data.getJSONArray("rows");
            // Users are appended to whatever userList already holds; the list is not cleared
            // first.
            for (int i = 0; i < result.length(); i++) {
                UserInfo user = new UserInfo();

                // getString throws on a missing key. Rows before the bad one stay in userList, and
                // the bad row and all later rows are skipped.
                user.setId(result.getJSONObject(i).getString("id"));
                user.setMing(result.getJSONObject(i).getString("name"));
                user.setAvatar(result.getJSONObject(i).getString("avatar"));
                activity.userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
