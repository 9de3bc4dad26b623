package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索回调
 *
 */
class DeviceListCallback extends ApiListener {
    final CentralizedSearchWatcher parent;

    DeviceListCallback(CentralizedSearchWatcher watcher) {
        this.parent = watcher;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Closes the loading dialog that was shown when the search started, then passes the error
        // to the base handler.
        parent.centralizedFragment.loadingDialog.dismiss();
        parent.centralizedFragment.adapter.notifyDataSetChanged();
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        parent.centralizedFragment.list.clear();
        try {
            // Search results come as the data.rows page the list callbacks read.
            JSONArray array = object.getJSONObject("data").getJSONArray("rows");
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo item = new DeviceInfo();
                    item = gson.fromJson(array.getJSONObject(i).toString(),
                            DeviceInfo.class);
                    parent.centralizedFragment.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try so the dialog and loading state are reset even when parsing
        // throws JSONException.
        parent.centralizedFragment.loadingDialog.dismiss();
        parent.centralizedFragment.refreshLV.setLoading(false);
        parent.centralizedFragment.adapter.notifyDataSetChanged();
    }
}
