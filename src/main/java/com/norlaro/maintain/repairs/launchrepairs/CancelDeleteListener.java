/*
 * The No button of the delete-photo confirmation. It closes the dialog, dismissing then cancelling
 * it, and leaves the photo list untouched.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    private final TipDialog dialog;
    
    CancelDeleteListener(DeleteClickListener parent,TipDialog dialog) {
	   this.parent = parent;
	   this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.cancel();
	}
}
