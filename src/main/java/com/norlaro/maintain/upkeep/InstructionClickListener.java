/*
 * Confirm handler for the instruction dialog on the under-way screen. An empty input shows a toast
 * asking for the text and sends nothing. Otherwise the task id and the text, as exeIns, are posted
 * to maintenance/instruction, and InstructionCallback updates the shown text. The dialog is not
 * closed here, so it stays up until a success reply.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class InstructionClickListener implements View.OnClickListener {

    final IStartUpUnderWay underWay;

    private final StopDialog dialog;

    InstructionClickListener(IStartUpUnderWay underWay,StopDialog dialog) {
        this.underWay = underWay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtil.isEmpty(dialog.getInputText().toString())) {
            underWay.showToast("请输入说明内容");
        } else {
            SimpleApiClient client = new SimpleApiClient(new InstructionCallback(this,dialog));
            Map <String, String> params = new HashMap <>();
            params.put("id", String.valueOf(underWay.taskEntity.getId()));
            params.put("exeIns", dialog.getInputText());
            client.postWithParams("maintenance/instruction", params);
        }
    }
}
