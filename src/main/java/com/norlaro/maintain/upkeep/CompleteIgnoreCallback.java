/*
 * A response handler whose success result is not needed. Failures are passed to the base listener.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class CompleteIgnoreCallback extends ApiListener {
    final UpkeepComplete activity;

    CompleteIgnoreCallback(UpkeepComplete activity) {
        this.activity = activity;
    }

    /**
     * The response body is not read, so callers get no confirmation on the screen from this
     * handler.
     */
    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
}
