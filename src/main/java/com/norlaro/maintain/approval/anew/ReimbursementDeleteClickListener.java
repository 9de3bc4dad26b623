/*
 * Delete button handler built by ReimbursementItemLongClickListener. It removes one entry of
 * ReimbursementActivity's mListData, refreshes the adapter and closes the TopDeleteDialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ReimbursementDeleteClickListener implements View.OnClickListener {
  final ReimbursementItemLongClickListener owner;
  /**
   * The list index captured when the long press happened.
   */
  private final int position;
  private final TopDeleteDialog dialog;

  ReimbursementDeleteClickListener(ReimbursementItemLongClickListener owner,
      int position, TopDeleteDialog dialog) {
    this.owner = owner;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The removal comes before notifyDataSetChanged so the redraw shows the shorter list.
    this.owner.activity.mListData.remove(this.position);
    this.owner.activity.adapter.notifyDataSetChanged();
    this.dialog.dismiss();
  }
}
