/*
 * Listener for spare collar requests whose successful reply needs no handling. onSuccess does
 * nothing, and failures get only the base ApiListener handling.
 */
package com.norlaro.maintain.approval.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SpareEmptyCallback extends ApiListener {

    final MySpareCollarActy activity;

    SpareEmptyCallback(MySpareCollarActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {

    }
}
