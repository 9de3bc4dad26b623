/*
 * Handles the reply to the instruction text posted by InstructionClickListener. Only after the
 * server accepts the text is the dialog closed. The typed text and the current local time, to the
 * minute, are then shown on the under-way screen. On failure the dialog stays open with its text.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.ContextUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class InstructionCallback extends ApiListener {

    final InstructionClickListener parent;

    private final StopDialog dialog;

    InstructionCallback(InstructionClickListener parent,StopDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        dialog.dismiss();
        parent.underWay.illustrateTV.setText(dialog.getInputText());
        parent.underWay.illustrateTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
    }
}
