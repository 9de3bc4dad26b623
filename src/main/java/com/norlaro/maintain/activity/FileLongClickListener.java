/*
 * Long-press handler on the new-log file list that opens a delete menu for the pressed file,
 * reusing one TopDeleteDialog kept on the screen.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.TopDeleteDialog;

class FileLongClickListener implements OnItemLongClickListener {
	final NewLogActivity activity;

	FileLongClickListener(NewLogActivity acty) {
		this.activity = acty;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The row id is used as the fileData index; an id of -1 returns false, leaving the press
		// unconsumed.
		if (arg3 == -1) {
			return false;
		}
		final FileInfo info = activity.fileData.get((int) arg3);
		// A file with downStatus 2, which the transfer callbacks set in onStart, consumes the
		// press without showing a menu.
		if (info.downStatus == 2) {
			return true;
		}
		if (activity.dialog == null) {
			activity.dialog = new TopDeleteDialog(activity);
		}
		activity.dialog.hideTopAndCutLine();
		activity.dialog
				.setDeleteClickListener(new FileDeleteListener(this, info));
		activity.dialog.show();
		return true;
	}
}
