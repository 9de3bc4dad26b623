/*
 * Network callback for a CopyDatailsActivity request whose reply is not used: failures go to
 * ApiListener's default handling, and a successful response is dropped without touching the
 * activity.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class EmptyDetailCallback extends ApiListener{

    final CopyDatailsActivity activity;

    EmptyDetailCallback(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {

    }
}
