/*
 * On a long press in ApprivalDeclareActivity's list, shows a TopDeleteDialog without its top part
 * and divider; its delete action removes the pressed position.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ApprivalDeclareActivity activity;

	ItemLongClickListener(ApprivalDeclareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		TopDeleteDialog myDialog = new TopDeleteDialog(activity);
		myDialog.hideTopAndCutLine();
		myDialog.setDeleteClickListener(new DeleteItemConfirmListener(this, position, myDialog));
		myDialog.show();
		// Returning false reports the long press as unhandled, so a normal item click may also
		// follow.
		return false;
	}
}
