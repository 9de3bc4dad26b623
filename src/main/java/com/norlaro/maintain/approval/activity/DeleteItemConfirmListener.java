/*
 * Removes the long-pressed entry from ApprivalDeclareActivity's mListData when the delete dialog
 * is confirmed, refreshes the adapter, then closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class DeleteItemConfirmListener implements View.OnClickListener {
	final ItemLongClickListener parent;

	private final int position;
	private final TopDeleteDialog dialog;

	DeleteItemConfirmListener(ItemLongClickListener parent, int position, TopDeleteDialog dialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The position was captured at long-press time and is used as a list index here, so it
		// must still match mListData.
		parent.activity.mListData.remove(position);
		parent.activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
