/*
 * Default listener for TransferDialog's ok button; a click dismisses the dialog until
 * setOkClickListener replaces it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * TransferDialog onClick(android.view.View) listener.
 */
class TransferOkListener implements View.OnClickListener {
    final TransferDialog dialog;

    TransferOkListener(TransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
