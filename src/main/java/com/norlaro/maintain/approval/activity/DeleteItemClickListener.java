/*
 * Opens a confirmation TipDialog when a detail row's delete button is clicked. The dialog's OK and
 * cancel buttons get confirm and cancel listeners tied to that same dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DeleteItemClickListener implements View.OnClickListener {
    final ConsumingDetailItemLayout layout;

    DeleteItemClickListener(ConsumingDetailItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        TipDialog dialog = new TipDialog(layout.activity);
        // The number shown is position plus 2, so the row at position 0 appears as (2).
        dialog.setContentText("您确定要删除明细(" + (layout.position + 2) + ")？");
        dialog.setContentText2("删除后不可恢复");
        dialog.setOkButton(R.string.confirm, new DeleteConfirmClickListener(this, dialog));
        dialog.setNoButton(R.string.cancel, new DeleteCancelClickListener(this, dialog));
        dialog.show();
    }
}
