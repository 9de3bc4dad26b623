/*
 * Callback for requests whose result needs no handling on this screen. A successful response is
 * ignored, and a failure falls through to ApiListener's own onFailure handling.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SilentCallback extends ApiListener {

    final ParameterAdapter owner;

    SilentCallback(ParameterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject objData) {
    }

    @Override
    public void onFailure(HttpException e, String err) {
        super.onFailure(e, err);
    }
}
