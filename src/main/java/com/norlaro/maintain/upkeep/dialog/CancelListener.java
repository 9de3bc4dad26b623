package com.norlaro.maintain.upkeep.dialog;

import android.content.DialogInterface;

/**
 * On cancel (back key or a tap outside), this hides the keyboard if it is open.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final CommentDialog commentDialog;

    CancelListener(CommentDialog commentdialog) {
        commentDialog = commentdialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        commentDialog.hideKeyboard();
    }
}
