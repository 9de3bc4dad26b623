/*
 * Confirm button of the consumables delete dialog. It closes the dialog, then asks RepairsActivity
 * to remove the row at the owning layout's current index.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class RepairsConsumingDeleteConfirmListener implements View.OnClickListener {
    final RepairsConsumingDeleteClickListener owner;
	private final TipDialog dialog;

    RepairsConsumingDeleteConfirmListener(RepairsConsumingDeleteClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		owner.owner.activity.deteleLayout(owner.owner.self.index);
	}

}
