/*
 * Fills the under-way screen's user list from the reply's data array and then calls initData. Each
 * entry's id, nickName and name are copied into a UserInfo, with nickName going through setName
 * and name through setMing.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback extends ApiListener {

    final IStartUpUnderWay underWay;

    UserListCallback(IStartUpUnderWay underWay) {
        this.underWay = underWay;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                UserInfo user = new UserInfo();
                user.setId(array.getJSONObject(i).getString("id"));
                user.setName(array.getJSONObject(i).getString("nickName"));
                user.setMing(array.getJSONObject(i).getString("name"));
                underWay.userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initData runs even when parsing stopped partway, with only the users read so far in the
        // list.
        underWay.initData();
    }
}
