/*
 * Button click handler that closes the given TipDialog and does nothing else, leaving the chat
 * screen open.
 */
package com.norlaro.maintain.chatui.session;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final SessionActivity activity;
    private final TipDialog dialog;

    DialogDismissClickListener(SessionActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
