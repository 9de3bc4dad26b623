/*
 * Appends one page of tasks from the reply's data.rows to the repeat activity's list and refreshes
 * its adapter. It never clears the list, so a full reload must clear it first, as
 * UpkeepRefreshReceiver2 does.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallback extends ApiListener {

    final IStartUpRepeat activity;

    TaskListCallback(IStartUpRepeat activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray jsonList = json.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < jsonList.length(); i++) {
                JSONObject item = jsonList.getJSONObject(i);
                TaskEntity task = gson.fromJson(item.toString(), TaskEntity.class);
                activity.list.add(task);
            }
            // On a parse error the adapter is not notified, yet tasks added before the failing row
            // stay in the list.
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
