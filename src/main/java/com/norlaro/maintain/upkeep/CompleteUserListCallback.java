/*
 * Adds the users from the "data" array to the activity's userList, then starts the activity's data
 * load. The server's nickName becomes the user's name and its name becomes ming.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompleteUserListCallback extends ApiListener {
    final UpkeepComplete activity;

    CompleteUserListCallback(UpkeepComplete activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray objCollection = response.getJSONArray("data");
            for (int i = 0; i < objCollection.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(objCollection.getJSONObject(i).getString("id"));
                userInfo.setName(objCollection.getJSONObject(i).getString("nickName"));
                userInfo.setMing(objCollection.getJSONObject(i).getString("name"));
                // Entries are added to what is already there. The list is not reset here.
                this.activity.userList.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, keeping the users parsed before it. A network failure
        // skips initData entirely.
        this.activity.initData();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
}
