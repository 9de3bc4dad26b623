/*
 * ApiListener whose onSuccess is empty, so a save reply changes nothing; failures use the
 * inherited ApiListener handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONObject;

class NewOnlineSaveCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineSaveCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jSon) {

    }
}
