/*
 * Loads users for RepairsPrcLeaderActivity from the server reply and starts UserSectionTask to
 * sort and group them. openType 1 reads a plain "data" array, and any other value reads
 * "data.rows". Gson turns each element into a UserInfo, which is appended to userList.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户集合数据列表
 *
 */
class UserListCallback extends ApiListener {
    final RepairsPrcLeaderActivity activity;

    UserListCallback(RepairsPrcLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        super.onFailure(ex, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (activity.openType == 1) {
            try {
                JSONArray array = object.getJSONArray("data");
                // An empty array starts no task, so the loading, list and empty views keep their
                // current state.
                if (array.length() > 0) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        // Users are appended without clearing, so a repeated reply adds them
                        // again.
                        activity.userList.add(gson.fromJson(array.getJSONObject(i).toString(), UserInfo.class));
                    }
                    // 异步处理数据，按首字母分组排序
                    new UserSectionTask(activity).execute(activity.userList);
                }
            } catch (JSONException e) {
                // On a JSONException any users parsed before the error stay in userList, and no
                // task is started.
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray array = object.getJSONObject("data").getJSONArray("rows");
                if (array.length() > 0) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        activity.userList.add(gson.fromJson(array.getJSONObject(i).toString(), UserInfo.class));
                    }
                    // 异步处理数据，按首字母分组排序
                    new UserSectionTask(activity).execute(activity.userList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
