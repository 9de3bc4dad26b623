/*
 * Callback for requests whose response body is not needed: success does nothing, and failure goes
 * to ApiListener's default handling.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EmptyResponseCallback extends ApiListener {
    final MonitorDeviceActy activity;

    EmptyResponseCallback(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    }
}
