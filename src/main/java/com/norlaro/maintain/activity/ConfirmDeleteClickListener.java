package com.norlaro.maintain.activity;

import android.view.View;

import java.io.File;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final FileManagerActivity activity;

	ConfirmDeleteClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
		// Deletes each checked file, drops them from the list, then clears the selection. The
		// result of each delete is ignored.
		int num = activity.checkFile.size();
		for (int j = 0; j < num; j++) {
			File file = activity.checkFile.get(j);
			file.delete();
		}
		activity.childFile.removeAll(activity.checkFile);
		activity.checkFile.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
