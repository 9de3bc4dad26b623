/*
 * Request callback for the details screen that ignores successful responses and leaves failures to
 * ApiListener's default handling.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class NoOpRequestCallback extends ApiListener {

    final RepairDatailsActivity activity;

    NoOpRequestCallback(RepairDatailsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

    }

}
