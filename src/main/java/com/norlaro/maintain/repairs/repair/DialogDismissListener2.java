/*
 * Closes a TipDialog when its button is clicked, calling dismiss first and then cancel, the
 * reverse of DialogCancelClickListener.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissListener2 implements View.OnClickListener {

    private final TipDialog dialog;

    final RepairDatailsActivity activity;

    DialogDismissListener2(RepairDatailsActivity activity, TipDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
