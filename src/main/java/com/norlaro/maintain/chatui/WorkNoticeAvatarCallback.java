/*
 * Finishes a WorkNoticeLoadMoreListener round. With an error code below 300 it saves returned
 * users missing from the db, then redraws the list. It ends refreshLayout's refreshing state on
 * success and also on a parse error.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WorkNoticeAvatarCallback extends ApiListener {
    final WorkNoticeLoadMoreListener outer;

    WorkNoticeAvatarCallback(WorkNoticeLoadMoreListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        // A failure ends the refreshing state of refreshLayout.
        super.onFailure(httpException, msg);
        this.outer.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray users = response.getJSONArray("objCollection");
                for (int i = 0; i < users.length(); i++) {
                    UserInfo userInfo = new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class);
                    if (!this.outer.activity.db.hasUserInfo(userInfo.getId())) {
                        this.outer.activity.db.saveUserInfo(userInfo);
                    }
                }
            }
            // Unlike the other user callbacks, no setSelection follows, so the list keeps its
            // position after the redraw.
            this.outer.activity.adapter.notifyDataSetChanged();
            this.outer.activity.refreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            // Without this, a reply that fails to parse would leave the refresh indicator running.
            this.outer.activity.refreshLayout.setRefreshing(false);
        }
    }
}
