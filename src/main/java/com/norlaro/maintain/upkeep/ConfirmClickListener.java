/*
 * Handles the confirm button of the stop dialog. It closes the dialog, then posts the task id and
 * any typed result to the maintenance confirm endpoint, and ConfirmResultCallback updates the
 * screen when the reply arrives.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;

class ConfirmClickListener
implements View.OnClickListener {
    final UpkeepToConfirm activity;
    private final StopDialog dialog;

    ConfirmClickListener(UpkeepToConfirm upkeepToConfirm, StopDialog stopDialog) {
        this.activity = upkeepToConfirm;
        this.dialog = stopDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        SimpleApiClient client = new SimpleApiClient(new ConfirmResultCallback(this, this.dialog));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", this.activity.taskEntity.getId());
        // confirmResult is sent only when text was typed, so an empty input posts just the id.
        if (!TextUtil.isEmpty(this.dialog.getInputText())) {
            params.put("confirmResult", this.dialog.getInputText());
        }
        client.post("maintenance/confirm", params);
    }
}
