/*
 * Handles a device page response for SwitchDeviceActy: each row under data.rows is parsed with
 * Gson and appended to the shared list, then the adapter is refreshed. Pages accumulate, so a new
 * search must clear the list first, as SwitchSearchEditorListener does.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwitchDeviceResponseHandler extends ApiListener {
    final SwitchDeviceActy activity;

    SwitchDeviceResponseHandler(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            JSONArray array = res.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            // Rows parsed before a JSONException stay in the list.
            for (int i = 0; i < array.length(); i++) {
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), MonitorOnlineDevice.class));
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so loading ends even when the response cannot be parsed.
        activity.refreshLayout.setLoading(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Steps the page back, so the next pull asks for the failed page again, and clears the
        // loading state before the base failure handling runs.
        activity.page--;
        activity.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }
}
