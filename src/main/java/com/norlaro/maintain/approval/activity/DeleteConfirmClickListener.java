/*
 * Confirms the row-delete TipDialog. It closes the dialog, then has the activity remove the row at
 * the position the owning layout holds.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteItemClickListener deleteItem;
    private final TipDialog dialog;

    DeleteConfirmClickListener(DeleteItemClickListener deleteItem, TipDialog dialog) {
        this.deleteItem = deleteItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The position is read at click time, so a setPosition made while the dialog was open is
        // honoured.
        deleteItem.layout.activity.deteleLayout(deleteItem.layout.self.position);
    }
}
