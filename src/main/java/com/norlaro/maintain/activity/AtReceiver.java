/*
 * Reopens CommentActy's comment input dialog when the mention picker reports back. Both handled
 * actions create the dialog on first use, with the same session id, type, target id and callback.
 * "action_send_at" also adds the chosen users as mentions. Each handled intent is then removed as
 * a sticky broadcast.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.CommentInputDialog;

import java.util.ArrayList;

/**
 * 广播接收器
 */
class AtReceiver extends BroadcastReceiver {


    final CommentActy acty;

    AtReceiver(CommentActy acty) {
        this.acty = acty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_send_at".equals(intent.getAction())) {
            if (acty.commentDialog == null) {
                acty.commentDialog = new CommentInputDialog(acty, acty.chatSessionId, acty.type);
                // acty.id must parse as an integer, or Integer.valueOf throws.
                acty.commentDialog.setTargetId(Integer.valueOf(acty.id));
                acty.commentDialog.setCommentCallback(acty);
            }
            acty.commentDialog.show();
            // When the input already holds text, the single character just before the cursor is
            // deleted before the mentions are added.
            if (!TextUtil.isEmpty(acty.commentDialog.getInputEdit().getText().toString())) {
                int start = acty.commentDialog.getInputEdit().getSelectionStart();
                acty.commentDialog.getInputEdit().getText().delete(start - 1, start);
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "select" extra replaces acty.selectUsers. Its items are expected to be
                // UserInfo, since the list is cast for addMentions.
                acty.selectUsers = (ArrayList) bundle.get("select");
                acty.commentDialog.addMentions((ArrayList<UserInfo>) acty.selectUsers);
            }
            // Removing the sticky intent keeps it from being delivered again to a receiver
            // registered later.
            acty.removeStickyBroadcast(intent);
        }
        if ("choose_at_back".equals(intent.getAction())) {
            if (acty.commentDialog == null) {
                acty.commentDialog = new CommentInputDialog(acty, acty.chatSessionId, acty.type);
                acty.commentDialog.setTargetId(Integer.valueOf(acty.id));
                acty.commentDialog.setCommentCallback(acty);
            }
            acty.commentDialog.show();
            acty.removeStickyBroadcast(intent);
        }
    }
}
