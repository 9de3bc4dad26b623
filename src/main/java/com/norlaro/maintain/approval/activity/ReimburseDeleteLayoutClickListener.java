/*
 * Handles a detail block's delete button by opening a tip dialog that asks for confirmation. Its
 * confirm button removes the block, and its cancel button only closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class ReimburseDeleteLayoutClickListener implements View.OnClickListener {
    final ReimburseDetailLayout layout;

    ReimburseDeleteLayoutClickListener(ReimburseDetailLayout reimburseDetailLayout) {
        super();
        layout = reimburseDetailLayout;
    }

    @Override
    public void onClick(View view) {
        TipDialog tipDialog = new TipDialog(layout.activity);
        // The number shown is position + 2, so the block at position 0 is shown as 2.
        tipDialog.setContentText((new StringBuilder("您确定要删除明细(")).append(
            layout.position + 2).append(")？").toString());
        tipDialog.setContentText2("删除后不可恢复");
        tipDialog.setOkButton(R.string.confirm,
            new ReimburseDeleteConfirmListener(this, tipDialog));
        tipDialog.setNoButton(R.string.cancel,
            new ReimburseDeleteCancelListener(this, tipDialog));
        tipDialog.show();
    }
}
