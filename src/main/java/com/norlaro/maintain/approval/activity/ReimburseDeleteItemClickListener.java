/*
 * Delete action for one row of the reimbursement attachment list: removes the entry at the
 * captured index, redraws the list and closes the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ReimburseDeleteItemClickListener implements View.OnClickListener {
    final ReimburseItemLongClickListener longClickListener;

    /**
     * Index of the long-pressed row. The list must still hold this index when the click arrives.
     */
    private final int position;

    private final TopDeleteDialog dialog;

    ReimburseDeleteItemClickListener(
        ReimburseItemLongClickListener reimburseItemLongClickListener, int i,
        TopDeleteDialog topDeleteDialog) {
        super();
        longClickListener = reimburseItemLongClickListener;
        position = i;
        dialog = topDeleteDialog;
    }

    @Override
    public void onClick(View view) {
        (longClickListener.activity.mListData).remove(position);
        longClickListener.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
