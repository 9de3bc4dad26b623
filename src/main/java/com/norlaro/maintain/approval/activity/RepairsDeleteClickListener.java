/*
 * Handles the delete action of the TopDeleteDialog opened by a long press on the repairs
 * attachment list. It removes the entry at the captured position, refreshes the adapter and closes
 * the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class RepairsDeleteClickListener implements View.OnClickListener {
    final RepairsItemLongClickListener outer;
    private final int position;
    private final TopDeleteDialog dialog;

    RepairsDeleteClickListener(RepairsItemLongClickListener outer, int position, TopDeleteDialog dialog) {
        this.outer = outer;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The position was captured at long-press time, so it must still index the right entry of
        // mListData when delete is tapped.
        outer.activity.mListData.remove(position);
        outer.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
