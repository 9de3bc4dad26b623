/*
 * Runnable posted to the UI thread when a group is destroyed; it shows a single-button TipDialog
 * only if that group is the chat currently open.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

/**
 * Shown on the chat screen when the open group is dissolved.
 */
class GroupDisbandedDialog implements Runnable {
    final GroupEventListener listener;
    private final String userName;

    GroupDisbandedDialog(GroupEventListener listener, String userName) {
        this.listener = listener;
        this.userName = userName;
    }

    @Override
    public void run() {
        // userName holds the group id passed from onGroupDestroy, so events for other groups are
        // ignored.
        if (listener.activity.toChatUserName.equals(userName)) {
            try {
                TipDialog tipDialog = new TipDialog(listener.activity);
                tipDialog.setContentText("\u8be5\u7fa4\u5df2\u88ab\u89e3\u6563");
                // Touching outside does not close it and the no button is hidden, so OK, which
                // finishes the activity, is the only button.
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.hideNoButtonNow();
                tipDialog.setOkButton(R.string.confirm, new DisbandedOkClickListener(this));
                tipDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
