/*
 * Cancel button of a delete dialog tied to a DetailDeleteClickListener. It only closes the dialog,
 * leaving the item in place.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RepairsDeleteCancelListener implements View.OnClickListener {
    final DetailDeleteClickListener parent;
	private final TipDialog dialog;

    RepairsDeleteCancelListener(DetailDeleteClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
