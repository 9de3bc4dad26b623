/*
 * Shows a delete dialog when an item of ProcurementActivity's list is long-pressed. The dialog's
 * top part and divider are hidden. Its delete button gets a ProcurementDeleteClickListener that
 * carries the pressed position.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class ProcurementItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final ProcurementActivity activity;

  ProcurementItemLongClickListener(ProcurementActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    TopDeleteDialog dialog = new TopDeleteDialog(this.activity);
    dialog.hideTopAndCutLine();
    dialog.setDeleteClickListener(new ProcurementDeleteClickListener(this, position, dialog));
    dialog.show();
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
