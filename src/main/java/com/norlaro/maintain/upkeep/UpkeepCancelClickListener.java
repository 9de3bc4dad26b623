/*
 * Confirms cancelling a maintenance task. The dialog closes first, then a PUT to
 * maintenance/cancel carries the task's upkeepId as "id". UpkeepCancelCallback updates the screen
 * once the server answers.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击确认，关闭对话框，请求接口取消该保养
 */
class UpkeepCancelClickListener implements View.OnClickListener {

    final IStartUpkeepDetail detail;
    private final TipDialog dialog;

    UpkeepCancelClickListener(IStartUpkeepDetail detail, TipDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The callback keeps this listener so it can reach the detail screen after the request
        // returns.
        SimpleApiClient client = new SimpleApiClient(new UpkeepCancelCallback(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", detail.upkeepId);
        client.requestWithParams(HttpRequest.HttpMethod.PUT, "maintenance/cancel", params);
    }
}
