/*
 * Overrides only onSuccess, with an empty body; every other reply path is left to ApiListener.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;

import org.json.JSONObject;

/**
 * 附件与新建任务关联的结果。成功后无需再做什么，失败走 ApiListener 默认的提示。
 */
class NewOnlineBindFileCallback extends ApiListener {

    final NewOnlineActivity activity;

    NewOnlineBindFileCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }
}
