/*
 * Collects users for UpkeekBreakOff from the data array, storing each id with nickName as name and
 * name as ming, then calls initData on the activity.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback2 extends ApiListener {
    final UpkeekBreakOff activity;

    UserListCallback2(UpkeekBreakOff upkeekBreakOff) {
        this.activity = upkeekBreakOff;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray users = response.getJSONArray("data");
            for (int i = 0; i < users.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(users.getJSONObject(i).getString("id"));
                userInfo.setName(users.getJSONObject(i).getString("nickName"));
                userInfo.setMing(users.getJSONObject(i).getString("name"));
                // Appended to the shared list, so earlier entries stay.
                this.activity.userList.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so initData runs even when parsing fails partway, with whatever
        // users were added.
        this.activity.initData();
    }
}
