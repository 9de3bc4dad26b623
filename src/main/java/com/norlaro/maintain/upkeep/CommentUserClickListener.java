/*
 * On a long press of a comment, opens the comment dialog and pre-fills the comment's author as the
 * only mention.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.activity.adapter.OnItemLongClickListener;
import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.upkeep.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

class CommentUserClickListener implements OnItemLongClickListener {
    final UpkeepComment activity;

    CommentUserClickListener(UpkeepComment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // The position indexes commentList directly, so the adapter's rows must line up with that
        // list.
        UserInfo userInfo = this.activity.commentList.get(position).getUser();
        List<UserInfo> list = new ArrayList<>();
        // The dialog is created lazily with the same setup as the mention receiver, and is reused
        // afterwards.
        if (this.activity.commentDialog == null) {
            this.activity.commentDialog = new CommentDialog(this.activity, this.activity.chatSessionId, this.activity.isApproval, this.activity.repair);
            this.activity.commentDialog.setRepairId(Integer.valueOf(this.activity.id).intValue());
            this.activity.commentDialog.setCommentListener(this.activity);
        }
        this.activity.commentDialog.show();
        list.add(userInfo);
        // A new one-element list replaces any earlier mentions. For example, long-pressing a
        // second comment switches the mention to that comment's author.
        this.activity.commentDialog.setMentionUsers((ArrayList) list);
    }
}
