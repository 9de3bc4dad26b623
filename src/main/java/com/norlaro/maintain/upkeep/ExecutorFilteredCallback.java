/*
 * Loads users from the reply's data array into the executor activity's userList, drops those
 * already in the supplied list, then starts a SectionBuildTask to show the rest. It appends to
 * userList rather than replacing it, so the caller decides whether to clear the list first.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExecutorFilteredCallback extends ApiListener {

    private final List mList;
    final ExecutorActy activity;

    ExecutorFilteredCallback(ExecutorActy activity, List list) {
        this.activity = activity;
        this.mList = list;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray jsonList = json.getJSONArray("data");
            // An empty data array leaves the list and the screen untouched, and no section task is
            // started.
            if (jsonList.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject item = jsonList.getJSONObject(i);
                    UserInfo user = gson.fromJson(item.toString(), UserInfo.class);
                    activity.userList.add(user);
                }
                // removeAll relies on UserInfo equality. A null or empty exclusion list skips the
                // removal.
                if (mList != null && mList.size() > 0) {
                    activity.userList.removeAll(mList);
                }
                new SectionBuildTask(activity).execute(activity.userList);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
