/*
 * Closes a TipDialog when its button is clicked, calling cancel first and then dismiss.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogCancelClickListener implements View.OnClickListener {
    private final TipDialog dialog;

    final RepairDatailsActivity activity;

    DialogCancelClickListener(RepairDatailsActivity activity, TipDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.cancel();
        dialog.dismiss();

    }
}
