/*
 * Asks the user to confirm before deleting one detail entry of a ProcurementItemView. Each click
 * builds a fresh TipDialog on the view's activity and shows it. Its OK and cancel buttons go to
 * RepairsDeleteConfirmListener and RepairsDeleteCancelListener, and each receives this listener
 * and the dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DetailDeleteClickListener implements View.OnClickListener {
  final ProcurementItemView activity;

  DetailDeleteClickListener(ProcurementItemView procurementItemView) {
    this.activity = procurementItemView;
  }

  @Override
  public void onClick(View v) {
    TipDialog dialog = new TipDialog(activity.activity);
    // The number shown is index plus two, so an item at index 0 is shown as (2).
    dialog.setContentText("您确定要删除明细(" + (activity.index + 2) + ")？");
    dialog.setContentText2("删除后不可恢复");
    dialog.setOkButton(R.string.confirm, new RepairsDeleteConfirmListener(this, dialog));
    dialog.setNoButton(R.string.cancel, new RepairsDeleteCancelListener(this, dialog));
    dialog.show();
  }
}
