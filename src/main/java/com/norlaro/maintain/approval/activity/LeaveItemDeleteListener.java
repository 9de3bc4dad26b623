/*
 * Delete action for one row of the leave attachment list: removes the entry at the index captured
 * on the long press, redraws the list and closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class LeaveItemDeleteListener implements View.OnClickListener {
    final LeaveItemLongClickListener longClickListener;

    /**
     * Row index from the long press. The list must still hold this index when the click arrives.
     */
    private final int position;

    private final TopDeleteDialog dialog;

    LeaveItemDeleteListener(LeaveItemLongClickListener leaveItemLongClickListener,
        int i, TopDeleteDialog topDeleteDialog) {
        super();
        longClickListener = leaveItemLongClickListener;
        position = i;
        dialog = topDeleteDialog;
    }

    @Override
    public void onClick(View view) {
        longClickListener.activity.mListData.remove(position);
        longClickListener.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
