/*
 * On a long press of a file row, shows the group file dialog and wires its forward action to a
 * ForwardClickListener for the same row. Returning true consumes the press, so no click follows.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.GroupFileDialog;

class FileItemLongClickListener implements View.OnLongClickListener {
	final GroupFileListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;
	FileItemLongClickListener(GroupFileListAdapter adapter, int groupPosition, int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public boolean onLongClick(View v) {
		GroupFileDialog dialog = new GroupFileDialog(adapter.activity);
		dialog.show();
		dialog.setForwardListener(new ForwardClickListener(this,groupPosition,childPosition,dialog));
		return true;
	}
}
