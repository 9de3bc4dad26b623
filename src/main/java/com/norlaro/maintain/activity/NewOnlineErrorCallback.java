/*
 * On success this reads error.code from the reply and prints the stack trace if the field is
 * missing. Failures are passed to the base ApiListener.onFailure.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class NewOnlineErrorCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineErrorCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            errorObj.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
