/*
 * Closes the update dialog once the PUT sent by the detail load click listener succeeds. On
 * failure only the inherited handling runs, so the dialog stays open.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.dialog.UpdateTipDialog;

import org.json.JSONObject;

/**
 * 接口回调成功之后，关闭对话框
 */
class UpkeepDetailLoadCallback extends ApiListener {

    final UpkeepDetailLoadClickListener parent;
    private final UpdateTipDialog dialog;

    UpkeepDetailLoadCallback(UpkeepDetailLoadClickListener clickListener, UpdateTipDialog dialog) {
        this.parent = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        dialog.dismiss();
    }
}
