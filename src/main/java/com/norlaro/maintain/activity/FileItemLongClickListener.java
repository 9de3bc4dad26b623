/*
 * Opens the delete dialog when an attached file's row is long-pressed; rows with id -1 and items
 * whose downStatus is 2 never open it.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.TopDeleteDialog;

class FileItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final EditLogActivity activity;

	FileItemLongClickListener(EditLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// An id of -1 returns false, leaving the long press unconsumed; any other id indexes into
		// fileData.
		if (id != -1) {
			final FileInfo info = activity.fileData.get((int) id);
			if (info.downStatus == 2) {
				return true;
			}
			// One dialog is created lazily and reused, with its delete listener replaced on each
			// long press.
			if (activity.deleteDialog == null) {
				activity.deleteDialog = new TopDeleteDialog(activity);
			}
			activity.deleteDialog.hideTopAndCutLine();
			activity.deleteDialog
					.setDeleteClickListener(new DeleteConfirmClickListener(this,
							info, position));
			activity.deleteDialog.show();
			return true;
		}
		return false;
	}
}
