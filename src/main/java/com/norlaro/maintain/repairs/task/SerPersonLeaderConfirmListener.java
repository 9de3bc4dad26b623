/*
 * Confirm button of the leader-change dialog. It sends the first selected user to
 * requesLeaderRepair and then closes the dialog.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.TipDialog;

class SerPersonLeaderConfirmListener implements View.OnClickListener {

    final SerPersonActy activity;

    private final TipDialog dialog;

    SerPersonLeaderConfirmListener(SerPersonActy activity, TipDialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // Index 0 needs at least one selected user, which SerPersonItemClickListener sets before
        // opening a dialog.
        UserInfo us = activity.mAdaptor.getSelectedUsers().get(0);
        activity.requesLeaderRepair(us);
        dialog.dismiss();
        dialog.cancel();
    }
}
