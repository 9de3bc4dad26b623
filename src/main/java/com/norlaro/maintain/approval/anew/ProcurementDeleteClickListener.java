/*
 * Delete button handler created by ProcurementItemLongClickListener. It removes one entry of
 * ProcurementActivity's mListData, refreshes the adapter and closes the TopDeleteDialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ProcurementDeleteClickListener implements View.OnClickListener {
  final ProcurementItemLongClickListener owner;
  /**
   * Index captured when the long press happened. It is used as is at click time.
   */
  private final int position;
  private final TopDeleteDialog dialog;

  ProcurementDeleteClickListener(ProcurementItemLongClickListener owner,
      int position, TopDeleteDialog dialog) {
    this.owner = owner;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The entry is removed before notifyDataSetChanged so the redraw reflects the shorter list.
    this.owner.activity.mListData.remove(this.position);
    this.owner.activity.adapter.notifyDataSetChanged();
    this.dialog.dismiss();
  }
}
