/*
 * Handles the reply to a request that sets a task's confirming user; failures go to the base
 * ApiListener handling.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ConfirmorNameCallback extends ApiListener {

    final IStartUpUnderWay activity;
    private final UserInfo user;

    ConfirmorNameCallback(IStartUpUnderWay activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The label is filled from the user passed in before the request, not from the response
        // body, and the change icon appears only after the server accepts it.
        activity.confirmorTV.setText(user.getShowName());
        activity.changeComIV.setVisibility(View.VISIBLE);
    }
}
