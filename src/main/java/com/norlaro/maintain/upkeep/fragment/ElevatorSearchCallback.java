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

class ElevatorSearchCallback extends ApiListener {
    final ElevatorSearchWatcher parent;

    ElevatorSearchCallback(ElevatorSearchWatcher watcher) {
        this.parent = watcher;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Closes the dialog that the watcher shows before each request.
        parent.fragment.loadingDialog.dismiss();
        parent.fragment.adapter.notifyDataSetChanged();
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        parent.fragment.list.clear();
        try {
            // Results are a page under data.rows, as the list callbacks read it.
            JSONArray array = object.getJSONObject("data").getJSONArray("rows");
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo item = new DeviceInfo();
                    item = gson.fromJson(array.getJSONObject(i).toString(),
                            DeviceInfo.class);
                    parent.fragment.list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the try, so the dialog and loading state are reset even when parsing throws
        // JSONException.
        parent.fragment.loadingDialog.dismiss();
        parent.fragment.refreshLV.setLoading(false);
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
