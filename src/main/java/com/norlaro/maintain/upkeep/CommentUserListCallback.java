/*
 * Loads the users who can be mentioned into the activity's Users list, then starts the
 * comment-page load. This chains the user list before the comments. Each entry maps id, username,
 * avatar and ming onto a UserInfo.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentUserListCallback extends ApiListener {
    final UpkeepComment activity;

    CommentUserListCallback(UpkeepComment activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // When the error code is 300 or above, or parsing throws, no comment page is
            // requested.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonArray = response.getJSONArray("objCollection");
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(jsonArray.getJSONObject(i).getString("id"));
                    userInfo.setName(jsonArray.getJSONObject(i).getString("username"));
                    userInfo.setAvatar(jsonArray.getJSONObject(i).getString("avatar"));
                    userInfo.setMing(jsonArray.getJSONObject(i).getString("ming"));
                    // Users are added on top of any existing entries. The list is not cleared, so
                    // calling this more than once adds the same users again.
                    this.activity.Users.add(userInfo);
                }
                // The page is incremented before loading, so the first comment request uses the
                // page after the activity's starting value.
                this.activity.page++;
                this.activity.loadMore(this.activity.page, this.activity.size);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the mentionable users stay unloaded and the next comment page is still requested.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.page++;
        this.activity.loadMore(this.activity.page, this.activity.size);
    }
}
