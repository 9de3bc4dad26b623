/*
 * Click listener that dismisses the TipDialog it was built with. It is the default action for the
 * dialog's negative button.
 */
package com.norlaro.maintain.widget;

import android.view.View;

class DismissNoListener implements View.OnClickListener {
    final TipDialog dialog;

    DismissNoListener(TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
