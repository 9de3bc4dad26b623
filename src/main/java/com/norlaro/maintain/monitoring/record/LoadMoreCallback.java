/*
 * Handles a next-page response of operation logs. Parsed rows go into the activity's shared list
 * and the adapter is told to redraw. On a network failure the page counter that LoadListener
 * advanced is stepped back.
 */
package com.norlaro.maintain.monitoring.record;

import com.norlaro.maintain.monitoring.model.OperRecBean;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one more page of operation logs. The count label is left as the last filter set it.
 */
class LoadMoreCallback extends ApiListener {
    final OperatingRecordActivity activity;

    LoadMoreCallback(OperatingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // LoadListener post-increments page when it requests, so stepping back retries the same
        // page next time.
        activity.page--;
        activity.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // Each row is turned back into text and parsed by Gson into an OperRecBean.
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), OperRecBean.class));
            }
        } catch (JSONException e) {
            // A malformed response keeps any rows parsed before the error.
            e.printStackTrace();
        }
        // The loading indicator is cleared after a parse error as well as on success.
        activity.refreshLayout.setLoading(false);
        activity.mAdapter.notifyDataSetChanged();
    }
}
