/*
 * Handles the reply to a search from ManageEnergySearchWatcher: if it belongs to the newest
 * search, each element of data.rows becomes a DeviceBean through Gson and joins the fragment's
 * list; either way the loading dialog then closes, loading ends and the adapter refreshes.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ManageEnergySearchCallback extends ApiListener {
    final ManageEnergySearchWatcher watcher;
    static int latestGeneration;
    private final int generation;

    ManageEnergySearchCallback(ManageEnergySearchWatcher watcher) {
        this.watcher = watcher;
        // Pre-increment gives each callback its own number, e.g. the third search gets 3 and
        // passes the check below only until a fourth search starts.
        this.generation = ++latestGeneration;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        watcher.fragment.loadingDialog.dismiss();
        watcher.fragment.adapter.notifyDataSetChanged();
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Search responses carry the data.rows page that the paged load reads too.
            JSONArray array = response.getJSONObject("data").getJSONArray("rows");
            // A stale reply skips only the rows; the dialog, loading state and adapter are still
            // updated below.
            if (generation == latestGeneration && array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceBean bean = new DeviceBean();
                    bean = gson.fromJson(array.getJSONObject(i).toString(), DeviceBean.class);
                    watcher.fragment.list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        watcher.fragment.loadingDialog.dismiss();
        watcher.fragment.refreshLV.setLoading(false);
        watcher.fragment.adapter.notifyDataSetChanged();
    }
}
