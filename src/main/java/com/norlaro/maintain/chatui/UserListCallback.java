/*
 * Stores users from a reply. When the error code is below 300, each objCollection entry is parsed
 * with Gson into UserInfo and saved to the activity's db unless a user with that id is already
 * stored. Afterwards the list view scrolls to its last adapter row.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListCallback extends ApiListener {

    final WorkNoticeActy activity;

    UserListCallback(WorkNoticeActy workNoticeActy) {
        activity = workNoticeActy;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonArray = jsonObject.getJSONArray("objCollection");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    UserInfo entity = new Gson().fromJson(object.toString(), UserInfo.class);
                    // Checking first keeps duplicates out, but an existing record is never updated
                    // with newer data from the reply.
                    if (!activity.db.hasUserInfo(entity.getId())) {
                        activity.db.saveUserInfo(entity);
                    }
                }
            }
            // This runs even for error codes, but a JSONException above skips it. Example: with 10
            // rows in the adapter, the selection is index 9, the newest message.
            activity.listView.setSelection(activity.adapter.getCount() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
