/*
 * After the server accepts a new executor, shows that user's display name in the executor field
 * and reveals the change icon. A failure only runs the base listener's handling, so the screen
 * keeps its old value.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExecutorSetCallback extends ApiListener {
    final UpkeekBreakOff activity;
    private final UserInfo user;

    ExecutorSetCallback(UpkeekBreakOff upkeekBreakOff, UserInfo userInfo) {
        this.activity = upkeekBreakOff;
        this.user = userInfo;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.executorTV.setText(this.user.getShowName());
        this.activity.changeExeIV.setVisibility(View.VISIBLE);
    }
}
