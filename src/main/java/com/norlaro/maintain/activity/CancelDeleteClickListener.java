/*
 * Closes the activity's delete-confirmation dialog without touching the checked files or the
 * listed entries.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
	final FileManagerActivity activity;

	CancelDeleteClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
	}
}
