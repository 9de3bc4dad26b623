/*
 * Success replies are ignored, and failures use ApiListener's default onFailure, since it is not
 * overridden.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONObject;

/**
 * 不需要任何后续操作的服务器调用
 */
class NoOpCallback extends ApiListener {
    final OnlineEditActivity activity;
    NoOpCallback(OnlineEditActivity acty) {
        this.activity = acty;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
    }
}
