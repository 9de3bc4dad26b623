/*
 * When the server accepts the executor choice, shows that user's display name and reveals the
 * change icon.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExecutorSelectCallback extends ApiListener {
    final UpkeepComplete activity;
    private final UserInfo userInfo;

    ExecutorSelectCallback(UpkeepComplete activity, UserInfo userInfo) {
        this.activity = activity;
        // Kept from request time so the label matches the user who was submitted.
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        this.activity.executorTV.setText(this.userInfo.getShowName());
        this.activity.changeExeIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // After a failure the existing label and icon are left as they were.
        super.onFailure(error, msg);
    }
}
