/*
 * Response handler that reads error.code from a successful reply without acting on its value. A
 * missing or malformed field is caught and printed, and request failures go to ApiListener's
 * default handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LogDetailCheckCallback extends ApiListener {
    final LogDetilsActivity logDetailsActivity;
    LogDetailCheckCallback(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            response.getJSONObject("error").getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
