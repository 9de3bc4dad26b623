/*
 * The confirm button of the delete-photo dialog. It removes the photo at the captured position
 * from the activity's pathList, refreshes the grid and then closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    private final int position;
    private final TipDialog dialog;
    
    ConfirmDeleteListener(DeleteClickListener parent,int position,TipDialog dialog) {
	   this.parent = parent;
	   this.position = position;
	   this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// The position was captured when the row was bound, and removing it shifts every later
		// entry down by one.
		parent.adapter.activity.pathList.remove(position);
		parent.adapter.notifyDataSetChanged();
		dialog.dismiss();
		dialog.cancel();
	}
}
