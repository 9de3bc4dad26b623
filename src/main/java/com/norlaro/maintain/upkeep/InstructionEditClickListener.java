/*
 * Confirm handler for the instruction dialog that sends the same request as
 * InstructionClickListener, the id and exeIns to maintenance/instruction. It uses
 * InstructionEditCallback instead, which also swaps the list footers. An empty input only shows a
 * toast. The dialog stays open in both branches until a success reply closes it.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class InstructionEditClickListener implements View.OnClickListener {

    final IStartUpUnderWay underWay;

    private final StopDialog dialog;

    InstructionEditClickListener(IStartUpUnderWay underWay,StopDialog dialog) {
        this.underWay = underWay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtil.isEmpty(dialog.getInputText().toString())) {
            underWay.showToast("请输入说明内容");
        } else  {
            SimpleApiClient client = new SimpleApiClient(new InstructionEditCallback(this,dialog));
            Map <String, String> params = new HashMap <>();
            params.put("id", String.valueOf(underWay.taskEntity.getId()));
            params.put("exeIns", dialog.getInputText());
            client.postWithParams("maintenance/instruction", params);
        }
    }
}
