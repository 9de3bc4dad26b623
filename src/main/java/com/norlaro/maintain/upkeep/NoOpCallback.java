/*
 * Ignores a successful response entirely, and a failure only runs ApiListener's default handling,
 * so the request's outcome never changes the activity.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class NoOpCallback
extends ApiListener {
    final UpkeepToConfirm activity;

    NoOpCallback(UpkeepToConfirm upkeepToConfirm) {
        this.activity = upkeepToConfirm;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
    }
}
