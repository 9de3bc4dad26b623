/*
 * Sends a request for UpkeekBreakOff whose reply goes unused. Success does nothing, and failure
 * only runs the base listener's handling.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class IgnoreResultCallback extends ApiListener {
    final UpkeekBreakOff activity;

    IgnoreResultCallback(UpkeekBreakOff upkeekBreakOff) {
        this.activity = upkeekBreakOff;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
    }
}
