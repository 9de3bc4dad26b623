/*
 * OK button handler for the disbanded-group dialog; it reaches the activity through the dialog's
 * listener and finishes it.
 */
package com.norlaro.maintain.chatui.session;

import android.view.View;

class DisbandedOkClickListener implements View.OnClickListener {
    final GroupDisbandedDialog dialog;

    DisbandedOkClickListener(GroupDisbandedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.activity.finish();
    }
}
