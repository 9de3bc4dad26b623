package com.norlaro.maintain.repairs.mycopy;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

/**
 * Confirms the tip dialog and then starts navigation.
 */
class NavigateConfirmListener implements View.OnClickListener {

    private final TipDialog dialog;
    final CopyDatailsActivity activity;

    NavigateConfirmListener(CopyDatailsActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before initNavigation runs.
        dialog.dismiss();
        dialog.cancel();
        activity.initNavigation();
    }
}
