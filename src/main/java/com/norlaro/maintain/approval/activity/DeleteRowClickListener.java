/*
 * Opens a confirm prompt when the delete button of a detail row is tapped, wiring
 * ConfirmDeleteListener and CancelDeleteListener to the same TipDialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DeleteRowClickListener implements View.OnClickListener {
	final DetailRowLayout row;

	DeleteRowClickListener(DetailRowLayout row) {
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		TipDialog tipDialog = new TipDialog(row.declareActivity);
		// The shown number is index plus 2, so the row at index 0 is labelled detail (2).
		tipDialog.setContentText("您确定要删除明细(" + (row.index + 2) + ")？");
		tipDialog.setContentText2("删除后不可恢复");
		tipDialog.setOkButton(R.string.confirm, new ConfirmDeleteListener(this, tipDialog));
		tipDialog.setNoButton(R.string.cancel, new CancelDeleteListener(this, tipDialog));
		tipDialog.show();
	}

}
