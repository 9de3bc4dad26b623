/*
 * Button handler that closes the given TipDialog by calling dismiss and then cancel, with no other
 * effect on MyMaintainDatails.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissListener implements View.OnClickListener {

    final MyMaintainDatails details;
    private final TipDialog dialog;

    DialogDismissListener(MyMaintainDatails details, TipDialog dialog) {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }

}
