/*
 * Parses a user-list response for ChooseAtActy. When the error code is below 300, Gson turns each
 * objCollection entry into a UserInfo and appends it to the activity's userList. The whole list is
 * then sorted and sectioned by a new SortUserListTask.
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
 * 获取@用户列表回调
 */
class AtUserListCallback extends ApiListener {

    final ChooseAtActy activity;

    AtUserListCallback(ChooseAtActy acty) {
        activity = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure handling is left entirely to ApiListener; the activity's views are not touched
        // here.
        super.onFailure(error, msg);
    }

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
                    activity.userList.add(user);
                }
                // The task receives the shared userList itself, so that list is sorted in place.
                // Users added by earlier responses stay in it and are sorted again.
                new SortUserListTask(activity).execute(activity.userList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
