/*
 * After the server accepts a new executor, writes that user's display name into executorTV and
 * makes changeExeIV visible. Failures only go through ApiListener's default handling, so the shown
 * executor stays unchanged.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ExecutorSetCallback2
extends ApiListener {
    final UpkeepToConfirm activity;
    private final UserInfo userInfo;

    ExecutorSetCallback2(UpkeepToConfirm upkeepToConfirm, UserInfo userInfo) {
        this.activity = upkeepToConfirm;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        this.activity.executorTV.setText(this.userInfo.getShowName());
        this.activity.changeExeIV.setVisibility(View.VISIBLE);
    }
}
