package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.widget.ConfirmCallback;

class CommentLoadMoreListener implements ConfirmCallback {
    final UpkeepComment activity;

    CommentLoadMoreListener(UpkeepComment activity) {
        this.activity = activity;
    }

    /**
     * page is bumped before the request; CommentListCallback steps it back if the request fails.
     */
    @Override
    public void onConfirm() {
        this.activity.page++;
        this.activity.loadMore(this.activity.page, this.activity.size);
    }
}
