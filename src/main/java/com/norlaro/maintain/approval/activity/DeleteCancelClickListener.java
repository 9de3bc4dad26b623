/*
 * Closes the row-delete TipDialog when cancel is clicked, leaving the detail row and its index as
 * they were.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DeleteCancelClickListener implements View.OnClickListener {
    final DeleteItemClickListener deleteItem;
    private final TipDialog dialog;

    DeleteCancelClickListener(DeleteItemClickListener deleteItem, TipDialog dialog) {
        this.deleteItem = deleteItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
