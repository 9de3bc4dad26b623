/*
 * Click listener for TransferDialog's chat row that flips the dialog's checkbox, so tapping
 * anywhere on the row toggles it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * TransferDialog onClick(android.view.View) listener.
 */
class TransferCheckToggleListener implements View.OnClickListener {
    final TransferDialog dialog;

    TransferCheckToggleListener(TransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.checkBox.setChecked(!dialog.checkBox.isChecked());
    }
}
