/*
 * Collects a discussion's users into acty.Users page by page. After each parsed response or failed
 * request, it raises acty.page and calls acty.loadMore with it, so a new page request follows
 * every answer.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取讨论用户回调
 */
class CommentUserListCallback extends ApiListener {


    final CommentActy acty;

    CommentUserListCallback(CommentActy acty) {
        this.acty = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Unlike the comment-list callback, a failure does not step the page back. The next page
        // is requested, so the failed page is skipped.
        acty.loadMore(++acty.page, acty.size);
    }

    /**
     * Codes below 300 append users to acty.Users. Either way, loading the next page follows, as
     * it does after a request failure. A parse error never reaches loadMore.
     */
    @Override
    public void onSuccess(JSONObject response) {

        try {
            JSONObject errorObject = response.getJSONObject("error");
            if (errorObject.getInt("code") < 300) {
                JSONArray data = response.getJSONArray("objCollection");
                UserInfo user;
                Gson gson = new Gson();
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    user = new UserInfo();
                    JSONObject obj = data.getJSONObject(i);
                    user = gson.fromJson(obj.toString(), UserInfo.class);
                    acty.Users.add(user);
                }

            }
            acty.loadMore(++acty.page, acty.size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
