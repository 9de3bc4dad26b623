/*
 * Dismiss listener for the removed-from-group dialog that finishes the chat screen whenever that
 * dialog closes, however it is closed.
 */
package com.norlaro.maintain.chatui.session;

import android.content.DialogInterface;

class RemovedDismissListener implements DialogInterface.OnDismissListener {
    final RemovedFromGroupDialog dialog;

    RemovedDismissListener(RemovedFromGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        dialog.listener.activity.finish();
    }
}
