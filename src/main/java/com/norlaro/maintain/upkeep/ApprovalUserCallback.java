/*
 * Handles the user-list response for the @-mention chooser. It reads each user's id, display name
 * and avatar into the activity's shared userList. It then starts a SortIndexTask on that list to
 * build the sorted, sectioned view. The activity's isApproval flag decides where the users sit in
 * the JSON.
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

class ApprovalUserCallback extends ApiListener {
    final UpkeepChooseAt activity;

    ApprovalUserCallback(UpkeepChooseAt upkeepChooseAt) {
        this.activity = upkeepChooseAt;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray users;
            // approval responses wrap the users in a paged "rows" array
            if (this.activity.isApproval) {
                // For example, with isApproval set the users come from data.rows; otherwise data
                // itself must be the array. A missing key throws JSONException, which is caught
                // below, and then no sorting task starts.
                users = response.getJSONObject("data").getJSONArray("rows");
            } else {
                users = response.getJSONArray("data");
            }
            for (int i = 0; i < users.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setId(users.getJSONObject(i).getString("id"));
                // An empty name falls back to nickName as the stored display name. Every key read
                // here must exist, or the JSONException ends the loop and leaves the users parsed
                // so far in userList unsorted.
                if (TextUtil.isEmpty(users.getJSONObject(i).getString("name"))) {
                    userInfo.setMing(users.getJSONObject(i).getString("nickName"));
                } else {
                    userInfo.setMing(users.getJSONObject(i).getString("name"));
                }
                userInfo.setAvatar(users.getJSONObject(i).getString("avatar"));
                // Users are appended rather than replaced, so a second response adds to any users
                // already in the list.
                this.activity.userList.add(userInfo);
            }
            // The whole shared list goes to the task, which sorts this same list in place in the
            // background.
            new SortIndexTask(this.activity).execute(new ArrayList[]{this.activity.userList});
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
