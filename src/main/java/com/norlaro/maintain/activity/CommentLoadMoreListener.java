package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * 评论列表加载更多监听器
 */
class CommentLoadMoreListener implements ConfirmCallback {


    final CommentActy acty;

    CommentLoadMoreListener(CommentActy acty) {
        this.acty = acty;
    }

    @Override
    public void onConfirm() {
        // page is incremented before the request; CommentListCallback steps it back if the load
        // fails.
        acty.loadMore(++acty.page, acty.size);
    }
}
