/*
 * Callback for the POST request that changes one device parameter. When the request succeeds, it
 * passes the key, the dialog's original value and the present value to the adapter's
 * saveChangeLog, reached through the click listener and its panel. No log is written on failure.
 * The values are read from the dialog when the response arrives, not when the request was sent, so
 * they show whatever the dialog's views hold at that moment.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.ModifyParamsDialog;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class OperationCallback extends ApiListener {

    final OperationClickListener clickListener;
    private final Key key;
    private final ModifyParamsDialog dialog;

    OperationCallback(OperationClickListener clickListener, Key key, ModifyParamsDialog dialog) {
        this.clickListener = clickListener;
        this.key = key;
        this.dialog = dialog;
    }

    /**
     * Reads both values from the dialog's views. The text views keep their text after the dialog
     * is dismissed, so the values are still there when the response arrives.
     */
    @Override
    public void onSuccess(JSONObject objData) {
        clickListener.panel.adapter.saveChangeLog(key, dialog.getOriginalValue(), dialog.getPresentValue());
    }

    @Override
    public void onFailure(HttpException e, String err) {
    }
}
