/*
 * OK button handler for the removed-from-group dialog; it reaches the activity through the
 * dialog's listener and finishes it.
 */
package com.norlaro.maintain.chatui.session;

import android.view.View;

class RemovedOkClickListener implements View.OnClickListener {
    final RemovedFromGroupDialog dialog;

    RemovedOkClickListener(RemovedFromGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.activity.finish();
    }
}
