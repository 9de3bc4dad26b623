/*
 * Click handler for StopDialog's cancel view; it only dismisses the dialog, reading no input and
 * reporting no result.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final StopDialog stopDialog;

    CancelClickListener(StopDialog stopdialog) {
        stopDialog = stopdialog;
    }

    @Override
    public void onClick(View view) {
        stopDialog.dismiss();
    }
}
