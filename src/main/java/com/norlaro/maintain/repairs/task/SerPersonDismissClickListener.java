/*
 * Dialog button handler that clears the selection of the user at the captured position through
 * mAdaptor.deselectUser. It then dismisses and cancels the TipDialog it was built with.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class SerPersonDismissClickListener implements View.OnClickListener{

    final SerPersonActy activity;

    private final int position;

    private final TipDialog dialog;

    SerPersonDismissClickListener(SerPersonActy activity, int position, TipDialog dialog) {
        this.activity = activity;

        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        activity.mAdaptor.deselectUser(position);

        dialog.dismiss();
        dialog.cancel();
    }

}
