/*
 * Click handler for a TipDialog button that closes the dialog it was built with and does nothing
 * else with the RepairsActivity it holds.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissListener implements View.OnClickListener {
    final RepairsActivity activity;
	private final TipDialog dialog;

    DialogDismissListener(RepairsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}

}
