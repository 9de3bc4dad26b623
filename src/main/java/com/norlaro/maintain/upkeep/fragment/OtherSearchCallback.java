package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the devices from a search reply in place of the list's rows.
 */
class OtherSearchCallback extends ApiListener {

    final OtherSearchWatcher searchWatcher;

    OtherSearchCallback(OtherSearchWatcher searchWatcher) {

        this.searchWatcher = searchWatcher;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        searchWatcher.otherFragment.loadingDialog.dismiss();
        searchWatcher.otherFragment.adapter.notifyDataSetChanged();
        // The dialog is closed before the base failure handling runs.
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        searchWatcher.otherFragment.list.clear();
        try {
            // Search replies hold the rows in data.rows, as the load callbacks read them.
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // An empty result leaves the list cleared.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    searchWatcher.otherFragment.list.add(deviceInfo);
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged; the dialog still closes below.
            e.printStackTrace();
        }
        searchWatcher.otherFragment.loadingDialog.dismiss();
        searchWatcher.otherFragment.refreshLV.setLoading(false);
        searchWatcher.otherFragment.adapter.notifyDataSetChanged();
    }
}
