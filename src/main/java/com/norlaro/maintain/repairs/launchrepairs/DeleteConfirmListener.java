/*
 * Runs when the user confirms a deletion from the long-press dialog. It removes the stored
 * position from the LaunchRepairsActivity list, refreshes the adapter and closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class DeleteConfirmListener implements View.OnClickListener {
	final ListItemLongClickListener parent;
	private final int positin;
	private final TopDeleteDialog dialog;

	DeleteConfirmListener(ListItemLongClickListener parent, int positin,
			TopDeleteDialog dialog) {
		this.parent = parent;
		this.positin = positin;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		parent.activity.mListData.remove(positin); // 通过positin移除该项元素
		// Without this notification the list view keeps drawing the removed row.
		parent.activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}

}
