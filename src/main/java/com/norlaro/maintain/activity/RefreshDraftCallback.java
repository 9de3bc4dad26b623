/*
 * Reply handler for a request whose success reloads the fragment's draft list. A code of 300 or
 * above, or any exception (including a missing error object), leaves the list as it is.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class RefreshDraftCallback extends ApiListener {

    final OnlineMyFragment fragment;

    RefreshDraftCallback(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = result.getJSONObject("error").getInt("code");
            if (code >= 300) {
                return;
            }
            fragment.refreshDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
