/*
 * Click handler that dismisses the given TipDialog and does nothing else, leaving
 * OnlineCompletedActivity open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

final class DialogDismissClickListener implements View.OnClickListener {

    final OnlineCompletedActivity activity;

    private final TipDialog dialog;

    DialogDismissClickListener(OnlineCompletedActivity acty, TipDialog dialog) {
        activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
