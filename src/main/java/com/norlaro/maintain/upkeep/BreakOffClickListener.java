/*
 * Click handler for the confirm button of the stop dialog on the under-way screen. It first closes
 * the dialog. If the input is empty, it shows a toast asking for a reason and sends nothing.
 * Otherwise it posts the task id and the reason to maintenance/breakoff, and BreakOffCallback
 * updates the screen on success.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class BreakOffClickListener implements View.OnClickListener {

    final IStartUpUnderWay underWay;

    private final StopDialog dialog;

    BreakOffClickListener(IStartUpUnderWay underWay, StopDialog dialog) {

        this.underWay = underWay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (TextUtil.isEmpty(dialog.getInputText())) {
            underWay.showToast("请输入中止原因");
        } else {
            SimpleApiClient client = new SimpleApiClient(new BreakOffCallback(this,dialog));
            Map <String, String> params = new HashMap <>();
            params.put("id", String.valueOf(underWay.taskEntity.getId()));
            params.put("reason", dialog.getInputText());
            client.postWithParams("maintenance/breakoff", params);
        }
    }
}
