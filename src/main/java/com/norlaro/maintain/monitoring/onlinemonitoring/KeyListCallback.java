/*
 * First step of loading a device screen. It parses data.rows into Key objects, passes them to
 * activity.bindView and shows the scroll view. It then requests monitor/device/{deviceId} with a
 * DeviceDetailCallback, which continues the chain with labels, image and MQTT setup.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.SimpleApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class KeyListCallback extends ApiListener {
    final MonitorDeviceActy activity;

    KeyListCallback(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        MonitorDeviceActy.loadingDialog.dismiss();
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Gson gson = new Gson();

        // If parsing fails partway, the list holds the rows parsed before the error, and binding
        // and the detail request still go ahead.
        List<Key> list = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONObject("data")
                    .getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                Key key = gson.fromJson(jsonArray.getJSONObject(i)
                        .toString(), Key.class);
                list.add(key);
            }
        } catch (Exception e) {
            MonitorDeviceActy.loadingDialog.dismiss();
            e.printStackTrace();
        }
        activity.bindView(list);
        activity.scrollView.setVisibility(View.VISIBLE);
        //设备详情
        SimpleApiClient client = new SimpleApiClient(new DeviceDetailCallback(this));
        client.setDialogFromContext(activity);
        client.get(String.format("monitor/device/%s", activity.deviceId));
    }
}
