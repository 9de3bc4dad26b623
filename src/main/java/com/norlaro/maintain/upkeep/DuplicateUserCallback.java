/*
 * Loads candidate users from the "data" array into the activity's userList. It removes any users
 * passed in as filterUsers, then hands the list to DuplicateListTask for background processing. An
 * empty array leaves everything untouched.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DuplicateUserCallback extends ApiListener {
    final UpkeepDuplicate activity;
    /**
     * Users who are already chosen elsewhere. They are removed from the candidates by UserInfo
     * equality.
     */
    private final List filterUsers;

    DuplicateUserCallback(UpkeepDuplicate activity, List filterUsers) {
        this.activity = activity;
        this.filterUsers = filterUsers;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // With no entries, the task is never started and the list stays as it was.
            if (jsonArray.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.activity.userList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), UserInfo.class));
                }
                if (this.filterUsers != null && this.filterUsers.size() > 0) {
                    // removeAll drops every element equal to one in filterUsers, so this relies on
                    // how UserInfo defines equality.
                    this.activity.userList.removeAll(this.filterUsers);
                }
                // The list is wrapped in a one-element array because execute takes varargs.
                new DuplicateListTask(this.activity).execute(new ArrayList[]{this.activity.userList});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
