/*
 * Network callback for requests whose response body is not used: success does nothing, and failure
 * runs only the default ApiListener handling.
 */
package com.norlaro.maintain.repairs.task;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class IgnoreResponseCallback extends ApiListener {
    final TaskDatailsActivity activity;
    IgnoreResponseCallback(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(HttpException exc, String msg) {
        super.onFailure(exc, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        //ignore
    }
}
