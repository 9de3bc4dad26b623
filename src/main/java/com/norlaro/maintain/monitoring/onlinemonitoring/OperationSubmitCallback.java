/*
 * After an operation command succeeds, records a note through activity.addOperationNote, using the
 * operation at position and the NameCn of the option selected in runStatusDialog.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class OperationSubmitCallback extends ApiListener {
    final OperationSubmitListener parent;
    private final int position;

    OperationSubmitCallback(OperationSubmitListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The dialog's selection is read again at response time, so this relies on runStatusDialog
        // keeping its selection after OperationSubmitListener dismissed it.
        parent.activity.addOperationNote(parent.activity.operationList.get(position),
                parent.activity.runStatusDialog.getSelected().getNameCn());
    }
}
