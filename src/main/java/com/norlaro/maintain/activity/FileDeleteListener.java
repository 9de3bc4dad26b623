/*
 * Delete action from the long-press menu: closes the menu, removes the chosen file from the
 * new-log screen's list and refreshes the adapter.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.norlaro.maintain.bean.FileInfo;

class FileDeleteListener implements OnClickListener {
	final FileLongClickListener listener;
	private final FileInfo info;

	FileDeleteListener(FileLongClickListener fileLongClickListener,
			FileInfo info) {
		this.listener = fileLongClickListener;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		listener.activity.dialog.dismiss();
		// List.remove uses the FileInfo's equality, so the first equal entry is the one dropped.
		listener.activity.fileData.remove(info);
		listener.activity.adapter.notifyDataSetChanged();
	}
}
