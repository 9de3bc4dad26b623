/*
 * On a long press of a comment in CommentActy, opens the comment input dialog, creating it on
 * first use, and adds that comment's author as a mention.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.activity.adapter.OnItemLongClickListener;
import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.CommentInputDialog;

import java.util.ArrayList;
import java.util.List;

class CommentAtClickListener implements OnItemLongClickListener {


    final CommentActy acty;

    CommentAtClickListener(CommentActy acty) {
        this.acty = acty;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // position indexes commentList directly, so adapter rows must line up one to one with the
        // list.
        UserInfo userInfo = acty.commentList.get(position).getUser();
        List<UserInfo> users = new ArrayList<>();
        if (acty.commentDialog == null) {
            acty.commentDialog = new CommentInputDialog(acty, acty.chatSessionId, acty.type);
            acty.commentDialog.setTargetId(Integer.valueOf(acty.id));
            acty.commentDialog.setCommentCallback(acty);
        }
        acty.commentDialog.show();
        users.add(userInfo);
        acty.commentDialog.addMentions((ArrayList<UserInfo>) users);
    }

}
