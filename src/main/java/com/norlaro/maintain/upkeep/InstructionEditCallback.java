/*
 * Handles the reply to the instruction posted by InstructionEditClickListener. On success it
 * closes the dialog, shows the edit icon and swaps the list's add-instruction footer for the
 * instruction footer. It then fills that footer with the current user's name, the typed text and
 * the local time to the minute.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.ContextUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class InstructionEditCallback extends ApiListener {

    final InstructionEditClickListener parent;

    private final StopDialog dialog;

    InstructionEditCallback(InstructionEditClickListener parent, StopDialog dialog) {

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

        parent.underWay.editIV.setVisibility(View.VISIBLE);
        // Removing the add footer first keeps it from showing together with the filled instruction
        // footer.
        parent.underWay.normalListView.removeFooterView(parent.underWay.addIllustrateView);
        parent.underWay.normalListView.addFooterView(parent.underWay.illustrateView);
        parent.underWay.illustrateNameTV.setText(IStartUpUnderWay.currUser.getShowName());
        parent.underWay.illustrateTV.setText(dialog.getInputText());
        parent.underWay.illustrateTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
    }

}
