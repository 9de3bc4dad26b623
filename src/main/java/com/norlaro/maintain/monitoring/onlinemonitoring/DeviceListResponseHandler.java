/*
 * Handles a device page response for OnLineMonitoringActiviy. Rows under data.rows are parsed with
 * Gson and appended to the shared list, then the adapter is refreshed and the count label and
 * loading flag are updated. Clearing the list is left to the search listener, which is what lets
 * plain appending work for paging.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceListResponseHandler extends ApiListener {

    final OnLineMonitoringActiviy activity;

    DeviceListResponseHandler(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            JSONArray array = res.getJSONObject("data").getJSONArray("rows");
            Gson gson = new Gson();
            // Appends rather than replaces; after two pages of 20 rows the list holds 40.
            for (int i = 0; i < array.length(); i++) {
                activity.list.add(gson.fromJson(array.getJSONObject(i).toString(), MonitorOnlineDevice.class));
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so a malformed response still updates the count and ends loading.
        // The count is the number of rows loaded so far, e.g. "40条", not a total from the server.
        activity.searchResultsTV.setText(new StringBuffer().append(activity.list.size()).append("条").toString());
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
