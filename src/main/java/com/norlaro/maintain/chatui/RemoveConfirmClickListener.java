/*
 * Confirms removal by dismissing the dialog and returning the checked members under removeMem with
 * result code 3, then finishing.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

import java.io.Serializable;

class RemoveConfirmClickListener implements View.OnClickListener {
    final DeleteMemberActy activity;
    private final TipDialog dialog;

    RemoveConfirmClickListener(DeleteMemberActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent();
        // The cast means checkList's runtime type and its UserInfo elements must be serializable
        // for the extra to be carried.
        i.putExtra("removeMem", (Serializable) activity.checkList);
        activity.setResult(3, i);
        activity.finish();
    }
}
