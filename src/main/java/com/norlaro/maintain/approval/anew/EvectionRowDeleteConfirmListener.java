/*
 * OK button of the row-delete TipDialog: closes the dialog, asks the activity to drop the row at
 * its current index, then has the activity recount through getAddCount.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionRowDeleteConfirmListener implements  View.OnClickListener {

	final EvectionRowDeleteClickListener parent;
    private final TipDialog tipDlg;
    EvectionRowDeleteConfirmListener(EvectionRowDeleteClickListener evectionRowDeleteClickListener, TipDialog tipDialog) {
        parent = evectionRowDeleteClickListener;
        tipDlg = tipDialog;
    }
	@Override
	public void onClick(View v) {
		tipDlg.dismiss();
		parent.row.activity.deteleLayout(parent.row.self.index);
		// Runs after deteleLayout, so getAddCount sees the state with the row already removed.
		parent.row.activity.getAddCount();
	}

}
