/*
 * Save-as-draft confirm. It closes the dialog and refuses with a toast when the activity has no
 * project. Otherwise it clears isPublic and calls updateDraft.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class PublishDraftClickListener implements View.OnClickListener {

    final OnlineEditActivity activity;
    private final TipDialog dialog;

    PublishDraftClickListener(OnlineEditActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.project == null) {
            activity.showToast(R.string.cannot_saveas_draft);
            return;
        }
        activity.isPublic = false;
        activity.updateDraft();
    }
}
