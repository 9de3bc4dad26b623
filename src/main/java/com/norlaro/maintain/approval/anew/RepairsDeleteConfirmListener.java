/*
 * Confirm button of a delete dialog tied to a DetailDeleteClickListener. It closes the dialog,
 * then calls deteleLayout through parent.activity.activity with the index from
 * parent.activity.self.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RepairsDeleteConfirmListener implements View.OnClickListener {
    final DetailDeleteClickListener parent;
	private final TipDialog dialog;

    RepairsDeleteConfirmListener(DetailDeleteClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		parent.activity.activity.deteleLayout(parent.activity.self.index);
	}

}
