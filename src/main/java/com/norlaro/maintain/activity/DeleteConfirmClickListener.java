/*
 * Delete button handler for the long-press dialog; it carries the item and list position captured
 * at long-press time and hands both to deleteItemRequest on the edit activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;

class DeleteConfirmClickListener implements View.OnClickListener {
	final FileItemLongClickListener listener;
	private final FileInfo info;
	private final int position;

	DeleteConfirmClickListener(FileItemLongClickListener listener, FileInfo info, int position) {
		this.listener = listener;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		listener.activity.deleteItemRequest(info, position);
	}
}
