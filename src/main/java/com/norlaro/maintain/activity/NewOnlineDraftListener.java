/*
 * Confirm handler for saving as a draft. It closes the dialog, then calls addOnline with 0 if a
 * project is set, or shows a toast if project is null.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class NewOnlineDraftListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final TipDialog dialog;

    NewOnlineDraftListener(NewOnlineActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.project == null) {
            activity.showToast(R.string.cannot_saveas_draft);
        } else {
            activity.addOnline(0);
        }
    }
}
