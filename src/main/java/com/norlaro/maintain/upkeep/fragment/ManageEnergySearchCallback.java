package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the devices from a search reply in place of the list's rows, which the watcher also
 * cleared before sending.
 */
class ManageEnergySearchCallback extends ApiListener {

    final ManageEnergySearchWatcher searchWatcher;

    ManageEnergySearchCallback(ManageEnergySearchWatcher searchWatcher) {

        this.searchWatcher = searchWatcher;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        searchWatcher.manageEnergyFragment.loadingDialog.dismiss();
        searchWatcher.manageEnergyFragment.adapter.notifyDataSetChanged();
        // The dialog is dismissed before the base failure handling runs.
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        searchWatcher.manageEnergyFragment.list.clear();
        try {
            // Search replies hold the array in data.rows, the shape of paged loads.
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // No results leaves the list empty.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    searchWatcher.manageEnergyFragment.list.add(deviceInfo);
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged; the dialog and loading state are still cleared below.
            e.printStackTrace();
        }
        searchWatcher.manageEnergyFragment.loadingDialog.dismiss();
        searchWatcher.manageEnergyFragment.refreshLV.setLoading(false);
        searchWatcher.manageEnergyFragment.adapter.notifyDataSetChanged();
    }
}
