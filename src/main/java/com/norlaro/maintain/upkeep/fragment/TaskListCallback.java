/*
 * Handles replies to paged current-task requests: a success appends each row to fragment.list as a
 * TaskEntity and redraws, and a failure steps page back by one so the same page is asked for next
 * time.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维保当前任务列表请求回调
 *
 */
class TaskListCallback extends ApiListener {

    final CurrentFragment fragment;

    TaskListCallback(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        super.onFailure(e, msg);
        fragment.page--;
        fragment.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Cleared before parsing, so the loading state ends even when parsing then throws.
        fragment.refreshLayout.setLoading(false);
        try {
            JSONArray array = object.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                TaskEntity item;
                item = gson.fromJson(array.getJSONObject(i).toString(),
                        TaskEntity.class);
                fragment.list.add(item);
            }
            // Redraws even when the page had no rows.
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
