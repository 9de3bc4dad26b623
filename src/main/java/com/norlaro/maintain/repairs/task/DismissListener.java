/*
 * Click handler that closes the TipDialog passed to its constructor, for use as a dialog button
 * action.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissListener implements View.OnClickListener {
    private final TipDialog dialog;
    final TaskDatailsActivity activity;
    DismissListener(TaskDatailsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
	}
}
