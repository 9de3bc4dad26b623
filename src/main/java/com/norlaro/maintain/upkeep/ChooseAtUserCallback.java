/*
 * Parses the user list for the @-mention chooser from the data array. Each user is added with id,
 * display name and avatar to the activity's userList, and the list then goes to SortIndexTask for
 * sorting and section indexing. Unlike the approval variant, it always reads data as a flat array.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChooseAtUserCallback extends ApiListener {
    final UpkeepChooseAt activity;

    ChooseAtUserCallback(UpkeepChooseAt upkeepChooseAt) {
        this.activity = upkeepChooseAt;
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
                // Besides an empty name, the literal text null also falls back to nickName,
                // because getString turns a JSON null into that text.
                if ((TextUtil.isEmpty(users.getJSONObject(i).getString("name"))) || (users.getJSONObject(i).getString("name").equals("null")) || (users.getJSONObject(i).getString("name") == "null")) {
                    userInfo.setMing(users.getJSONObject(i).getString("nickName"));
                } else {
                    userInfo.setMing(users.getJSONObject(i).getString("name"));
                }
                userInfo.setAvatar(users.getJSONObject(i).getString("avatar"));
                // Appends to the shared list, so users from earlier responses stay.
                this.activity.userList.add(userInfo);
            }
            // A JSONException above skips this line, so no new sort starts for the partly added
            // users.
            new SortIndexTask(activity).execute(new ArrayList[]{this.activity.userList});
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
