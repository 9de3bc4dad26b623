/*
 * Default cancel handler for SelectDialog; it dismisses the dialog until setCancelButton replaces
 * it.
 */
package com.norlaro.maintain.approval.dialog;

import android.view.View;

class SelectDialogNoListener implements View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogNoListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
