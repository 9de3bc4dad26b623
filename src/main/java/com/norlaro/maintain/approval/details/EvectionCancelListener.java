/*
 * Dismisses the comment dialog on a cancel click. It posts nothing and does not alter the
 * activity's step fields.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.dialog.SelectDialog;

class EvectionCancelListener implements View.OnClickListener {
    final EvectionDetailsActivity activity;
	private final SelectDialog dialog;
	EvectionCancelListener(EvectionDetailsActivity activity, SelectDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// 手动关闭Dialog
	}
}
