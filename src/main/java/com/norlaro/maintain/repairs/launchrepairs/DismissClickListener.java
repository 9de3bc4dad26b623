/*
 * Closes the TipDialog it was built with by calling dismiss and then cancel; nothing on
 * LaunchRepairsActivity is changed.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {
    final LaunchRepairsActivity activity;
    private final TipDialog dialog;

    DismissClickListener(LaunchRepairsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}
