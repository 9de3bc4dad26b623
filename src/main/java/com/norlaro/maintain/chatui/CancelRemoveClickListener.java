/*
 * Handles the cancel button of the removal TipDialog. It only dismisses the dialog and leaves
 * DeleteMemberActy's checked members and result untouched.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelRemoveClickListener implements View.OnClickListener {
    final DeleteMemberActy activity;
    private final TipDialog dialog;

    CancelRemoveClickListener(DeleteMemberActy activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
