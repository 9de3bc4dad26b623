/*
 * Default click handler for StopDialog's confirm view; it just dismisses the dialog, and
 * setOkClickListener replaces it.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.view.View;

class OkClickListener implements android.view.View.OnClickListener {
    final StopDialog stopDialog;

    OkClickListener(StopDialog stopdialog) {
        stopDialog = stopdialog;
    }

    @Override
    public void onClick(View view) {
        stopDialog.dismiss();
    }
}
