/*
 * Closes the TipDialog, then starts ExcuseBackActivity for the current item with details.id as the
 * "id" extra.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.ExcuseBackActivity;
import com.norlaro.maintain.widget.TipDialog;

class ExcuseBackClickListener implements View.OnClickListener {

    final MyMaintainDatails details;
    private final TipDialog dialog;

    ExcuseBackClickListener(MyMaintainDatails details, TipDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // 退回原因
        Intent intent = new Intent(details, ExcuseBackActivity.class);
        intent.putExtra("id", details.id);
        // The activity is started for a result with request code 2, so its result comes back to
        // MyMaintainDatails tagged with that code.
        details.startActivityForResult(intent, 2);
    }

}
