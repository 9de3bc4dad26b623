/*
 * Fills UpkeepToConfirm's userList from the response's "data" array, then calls initData. Each
 * entry becomes a UserInfo whose id comes from "id", name from "nickName" and ming from "name".
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback3
extends ApiListener {
    final UpkeepToConfirm activity;

    UserListCallback3(UpkeepToConfirm upkeepToConfirm) {
        this.activity = upkeepToConfirm;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(jsonArray.getJSONObject(i).getString("id"));
                userInfo.setName(jsonArray.getJSONObject(i).getString("nickName"));
                userInfo.setMing(jsonArray.getJSONObject(i).getString("name"));
                this.activity.userList.add(userInfo);
            }
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // initData runs after any successful reply, even if parsing stopped partway, with whatever
        // users were added so far; a failed request never reaches it.
        this.activity.initData();
    }
}
