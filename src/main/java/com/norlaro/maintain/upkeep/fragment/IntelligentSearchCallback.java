package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a search reply by putting its devices in place of the list's rows.
 */
class IntelligentSearchCallback extends ApiListener {

    final IntelligentSearchWatcher searchWatcher;

    IntelligentSearchCallback(IntelligentSearchWatcher searchWatcher) {

        this.searchWatcher = searchWatcher;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        searchWatcher.intelligentFragment.loadingDialog.dismiss();
        searchWatcher.intelligentFragment.adapter.notifyDataSetChanged();
        // The dialog is dismissed before the base failure handling runs.
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        searchWatcher.intelligentFragment.list.clear();
        try {
            // Search replies carry the rows under data.rows, the shape read by the load callbacks.
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // An empty array leaves the list cleared.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    searchWatcher.intelligentFragment.list.add(deviceInfo);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; execution falls through so the dialog still
            // closes.
            e.printStackTrace();
        }
        searchWatcher.intelligentFragment.loadingDialog.dismiss();
        searchWatcher.intelligentFragment.refreshLV.setLoading(false);
        searchWatcher.intelligentFragment.adapter.notifyDataSetChanged();
    }
}
