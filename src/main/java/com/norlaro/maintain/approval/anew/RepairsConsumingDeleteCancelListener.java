/*
 * Cancel button of the delete-confirmation dialog opened by RepairsConsumingDeleteClickListener.
 * It closes the dialog and keeps the row.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RepairsConsumingDeleteCancelListener implements View.OnClickListener {
    final RepairsConsumingDeleteClickListener owner;
	private final TipDialog dialog;

    RepairsConsumingDeleteCancelListener(RepairsConsumingDeleteClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
