/*
 * Shows a TipDialog asking to confirm deletion of one EvectionItemView row, wiring its OK button
 * to the confirm listener and its cancel button to the cancel listener.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.ershun.maintain.R;
import com.norlaro.maintain.widget.TipDialog;

class EvectionRowDeleteClickListener implements  View.OnClickListener {

	final EvectionItemView row;
    EvectionRowDeleteClickListener(EvectionItemView evectionItemView) {
        row = evectionItemView;
    }
	@Override
	public void onClick(View v) {
		final TipDialog tipDlg = new TipDialog(row.activity);
		// The number shown is index + 2; for a row with index 0 the prompt reads 明细(2).
		tipDlg.setContentText("您确定要删除明细(" + (row.index + 2) + ")？");
		tipDlg.setContentText2("删除后不可恢复");
		tipDlg.setOkButton(R.string.confirm, new EvectionRowDeleteConfirmListener(this, tipDlg));
		tipDlg.setNoButton(R.string.cancel, new EvectionRowDeleteCancelListener(this, tipDlg));
		tipDlg.show();
	}

}
