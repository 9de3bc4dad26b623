package com.norlaro.maintain.widget;

import android.content.DialogInterface;

/**
 * CommentInputDialog onCancel(android.content.DialogInterface) listener.
 */
class CommentCancelListener implements DialogInterface.OnCancelListener {
    final CommentInputDialog dialog;

    CommentCancelListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling by back or an outside touch hides the keyboard, so an open keyboard closes
        // along with the dialog and a closed one stays closed.
        this.dialog.hideKeyboard();
    }
}
