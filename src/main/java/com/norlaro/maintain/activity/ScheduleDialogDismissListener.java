/*
 * Click handler that dismisses the given TipDialog and nothing more, leaving NewScheduleActy open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

final class ScheduleDialogDismissListener implements View.OnClickListener {

    final NewScheduleActy activity;

    private final TipDialog dialog;

    ScheduleDialogDismissListener(NewScheduleActy acty, TipDialog dialog) {
        activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
