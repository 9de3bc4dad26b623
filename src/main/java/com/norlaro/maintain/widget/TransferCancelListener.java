/*
 * Default listener for TransferDialog's no button; a click dismisses the dialog until
 * setNoClickListener replaces it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * TransferDialog onClick(android.view.View) listener.
 */
class TransferCancelListener implements View.OnClickListener {
    final TransferDialog dialog;

    TransferCancelListener(TransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
