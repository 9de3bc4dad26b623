/*
 * Default OK handler for SelectDialog; it only dismisses the dialog until setOkButton replaces it.
 */
package com.norlaro.maintain.approval.dialog;

import android.view.View;

class SelectDialogOkListener implements View.OnClickListener {
    final SelectDialog dialog;

    SelectDialogOkListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
