/*
 * Dismisses the TipDialog it was built with when its button is clicked; nothing else happens, and
 * the stored EvectionActivity is never read.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class EvectionCancelClickListener implements View.OnClickListener {

    final EvectionActivity activity;
    private final TipDialog dialog;
    EvectionCancelClickListener(EvectionActivity evectionActivity, TipDialog tipDialog) {
        activity = evectionActivity;
        dialog = tipDialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }

}
