/*
 * Click handler that dismisses the TipDialog passed to its constructor and does nothing else,
 * leaving the log details screen open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissDialogListener implements android.view.View.OnClickListener{
    final LogDetilsActivity logDetailsActivity;
    private final TipDialog dialog;
    DismissDialogListener(LogDetilsActivity logDetailsActivity,TipDialog tipDialog){
        this.logDetailsActivity = logDetailsActivity;
        dialog = tipDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
