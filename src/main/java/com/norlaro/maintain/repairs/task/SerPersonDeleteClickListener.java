/*
 * Dialog button handler that undoes a user selection. It calls deselectUser on the activity's
 * adapter with the position captured at construction, then dismisses and cancels the dialog.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class SerPersonDeleteClickListener implements View.OnClickListener {

    final SerPersonActy activity;

    private final int position;

    private final TipDialog dialog;

    SerPersonDeleteClickListener(SerPersonActy activity, int position, TipDialog dialog) {
        this.activity = activity;

        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.mAdaptor.deselectUser(position);

        // Closing comes after deselecting, so the adapter's selection is already cleared when the
        // dialog goes away.
        dialog.dismiss();
        dialog.cancel();
    }
}
