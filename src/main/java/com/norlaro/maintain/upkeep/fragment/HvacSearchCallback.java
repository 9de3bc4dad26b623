package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HvacSearchCallback extends ApiListener{
    final HvacTextWatcher textWatcher;

    HvacSearchCallback(HvacTextWatcher watcher){
        textWatcher = watcher;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // On failure the dialog is dismissed and the adapter notified; the refresh flag is left as it is.
        textWatcher.fragment.adapter.notifyDataSetChanged();
        textWatcher.fragment.loadingDialog.dismiss();
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Cleared again as the reply is applied, so replies to earlier keystrokes or a pending
        // load-more, landed after the watcher's clear, do not stay mixed in.
        textWatcher.fragment.list.clear();
        try {
            JSONArray array = response.getJSONObject("data").getJSONArray("rows");
            DeviceInfo deviceInfo;
            // Zero rows leave the list empty, because it has been cleared above.
            if (array.length()>0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    textWatcher.fragment.list.add(deviceInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSONException as well, so the dialog and the loading flag are always
        // reset.
        textWatcher.fragment.loadingDialog.dismiss();
        textWatcher.fragment.refreshLV.setLoading(false);
        textWatcher.fragment.adapter.notifyDataSetChanged();
    }
}
