/*
 * Delete action of the long-press TopDeleteDialog: removes the entry at the stored position from
 * LeaveActivity.mListData, redraws the adapter and closes the dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class LeaveDeleteClickListener implements  View.OnClickListener 
{

	final LeaveItemLongClickListener parent;
    private final int position;
    private final TopDeleteDialog dialog;
    LeaveDeleteClickListener(LeaveItemLongClickListener leaveItemLongClickListener, int i, TopDeleteDialog topDeleteDialog) {
        parent = leaveItemLongClickListener;
        position = i;
        dialog = topDeleteDialog;
    }
	@Override
	public void onClick(View v) {

		// position was captured when the long press opened the dialog.
		parent.activity.mListData.remove(position);
		parent.activity.adapter.notifyDataSetChanged();

		dialog.dismiss();
	}

}
