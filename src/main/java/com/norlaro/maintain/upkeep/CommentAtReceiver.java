/*
 * Handles two broadcasts that return the user to the comment dialog, creating that dialog on first
 * use and wiring the activity in as its listener. On an "action_send_at" broadcast it removes the
 * trigger character before the cursor and loads the selected users as mentions. On a
 * "choose_at_back" broadcast it only reopens the dialog. Both broadcasts are sticky, so each
 * branch removes its intent after handling it.
 */
package com.norlaro.maintain.upkeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.upkeep.dialog.CommentDialog;
import com.norlaro.maintain.util.TextUtil;

import java.util.ArrayList;

class CommentAtReceiver extends BroadcastReceiver {
    final UpkeepComment activity;

    CommentAtReceiver(UpkeepComment activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isEmpty;
        if ("action_send_at".equals(intent.getAction())) {
            // The dialog is created lazily and kept on the activity, so typed text and mentions
            // survive between openings. The same setup appears in the other comment listeners and
            // has to stay in step with them.
            if (this.activity.commentDialog == null) {
                this.activity.commentDialog = new CommentDialog(this.activity, this.activity.chatSessionId, this.activity.isApproval, this.activity.repair);
                this.activity.commentDialog.setRepairId(Integer.valueOf(this.activity.id).intValue());
                this.activity.commentDialog.setCommentListener(this.activity);
            }
            this.activity.commentDialog.show();
            // An empty input has no trigger character left to remove, so the deletion is skipped.
            isEmpty = TextUtil.isEmpty(this.activity.commentDialog.getInputView().getText().toString());
            if (!isEmpty) {
                // drop the "@" that opened the user picker
                int selectionStart = this.activity.commentDialog.getInputView().getSelectionStart();
                this.activity.commentDialog.getInputView().getText().delete(selectionStart - 1, selectionStart);
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra replaces the activity's previous selection instead of adding to it.
                this.activity.selectUsers = (ArrayList) bundle.get("select");
                this.activity.commentDialog.setMentionUsers((ArrayList) this.activity.selectUsers);
            }
            // Without this, the sticky intent would be delivered again the next time the receiver
            // is registered, and the dialog would reopen.
            this.activity.removeStickyBroadcast(intent);
        }
        // This is a separate if, not an else-if, but only one action can match a single intent.
        if ("choose_at_back".equals(intent.getAction())) {
            if (this.activity.commentDialog == null) {
                this.activity.commentDialog = new CommentDialog(this.activity, this.activity.chatSessionId, this.activity.isApproval, this.activity.repair);
                this.activity.commentDialog.setRepairId(Integer.valueOf(this.activity.id).intValue());
                this.activity.commentDialog.setCommentListener(this.activity);
            }
            this.activity.commentDialog.show();
            this.activity.removeStickyBroadcast(intent);
        }
    }
}
