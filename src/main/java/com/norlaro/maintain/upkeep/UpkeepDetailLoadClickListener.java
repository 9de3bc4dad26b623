/*
 * Sends a PUT to maintenance/csut/ followed by the task entity's id. It hands the dialog to the
 * callback, which closes the dialog only when the request succeeds.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.UpdateTipDialog;

/**
 * 点击后请求接口，成功后关闭对话框
 */
class UpkeepDetailLoadClickListener implements View.OnClickListener {

    final IStartUpkeepDetail detail;
    private final UpdateTipDialog dialog;

    UpkeepDetailLoadClickListener(IStartUpkeepDetail detail, UpdateTipDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SimpleApiClient client = new SimpleApiClient(new UpkeepDetailLoadCallback(this, dialog));
        client.put(String.format("maintenance/csut/%s", String.valueOf(detail.taskEntity.getId())));
    }
}
