/*
 * Parses the user list response. It reads data.rows, converts each row to UserInfo with Gson and
 * appends it to the activity's userList, then runs UserIndexTask on that list. Failures fall back
 * to ApiListener's handling.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SerPersonUsersCallback extends ApiListener {

    final SerPersonActy activity;

    SerPersonUsersCallback(SerPersonActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject jsonObject = t.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("rows");
            // An empty rows array adds nothing and starts no indexing task.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    // The rows are appended rather than replacing the list, so repeated responses
                    // add to the users already in userList.
                    activity.userList.add(gson.fromJson(array.getJSONObject(i).toString(), UserInfo.class));
                }
                new UserIndexTask(activity).execute(activity.userList);
            }
        } catch (JSONException e) {
            // A missing data or rows key is only logged. Rows added before a bad entry stay in
            // userList, but UserIndexTask is not run.
            e.printStackTrace();
        }
    }
}
