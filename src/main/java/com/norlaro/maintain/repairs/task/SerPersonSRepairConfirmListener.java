/*
 * Confirm button of the dispatch dialog. It hands the first selected user to requesTaskSRepair and
 * then closes the dialog.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.TipDialog;

class SerPersonSRepairConfirmListener  implements View.OnClickListener {

    final SerPersonActy activity;

    private final TipDialog dialog;

    SerPersonSRepairConfirmListener(SerPersonActy activity, TipDialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // Reading element 0 needs a non-empty selection, which the row tap sets before this dialog
        // opens.
        UserInfo us = activity.mAdaptor.getSelectedUsers().get(0);
        activity.requesTaskSRepair(us);
        dialog.dismiss();
        dialog.cancel();
    }
}
