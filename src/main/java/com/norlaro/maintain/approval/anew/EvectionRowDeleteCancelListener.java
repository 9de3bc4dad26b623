/*
 * Cancel button of the row-delete TipDialog: dismisses the dialog and leaves the row in place; the
 * parent reference is kept but not read.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionRowDeleteCancelListener  implements  View.OnClickListener
{

	final EvectionRowDeleteClickListener parent;
    private final TipDialog tipDlg;
    EvectionRowDeleteCancelListener(EvectionRowDeleteClickListener evectionRowDeleteClickListener, TipDialog tipDialog) {
        parent = evectionRowDeleteClickListener;
        tipDlg = tipDialog;
    }
	@Override
	public void onClick(View v) {
		tipDlg.dismiss();
	}

}
