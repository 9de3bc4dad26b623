/*
 * Fills the activity's Users list from a "data" array, mapping only id and "name" (stored as
 * ming). It then requests the next comment page. It does not check any error code.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentUserPageCallback extends ApiListener {
    final UpkeepComment activity;

    CommentUserPageCallback(UpkeepComment activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(jsonArray.getJSONObject(i).getString("id"));
                userInfo.setMing(jsonArray.getJSONObject(i).getString("name"));
                this.activity.Users.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so a parse failure still moves on to the comment page
        // with whatever users were added before the error.
        this.activity.page++;
        this.activity.loadMore(this.activity.page, this.activity.size);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // On a network failure only the base handling runs, so no comment page is requested from
        // here.
        super.onFailure(error, msg);
    }
}
