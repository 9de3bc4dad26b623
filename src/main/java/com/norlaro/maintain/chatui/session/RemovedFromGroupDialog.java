/*
 * Runnable posted to the UI thread when the user is removed from a group; if that group is the
 * open chat, it shows a single-button notice that closes the screen.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class RemovedFromGroupDialog implements Runnable {
    final GroupEventListener listener;
    private final String userName;
    String message;

    RemovedFromGroupDialog(GroupEventListener listener, String userName) {
        this.listener = listener;
        this.userName = userName;
        // The text is resolved from resources when the runnable is created, before it is posted.
        this.message = listener.activity.getResources().getString(R.string.you_are_group);
    }

    @Override
    public void run() {
        if (listener.activity.toChatUserName.equals(userName)) {
            TipDialog tipDialog = new TipDialog(listener.activity);
            tipDialog.setContentText(message);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.hideNoButtonNow();
            tipDialog.setOkButton(R.string.confirm, new RemovedOkClickListener(this));
            // The OK click and any dismissal both finish the activity, so every way out of the
            // dialog leaves the chat.
            tipDialog.setOnDismissListener(new RemovedDismissListener(this));
            tipDialog.show();
        }
    }
}
