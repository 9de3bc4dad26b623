package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.widget.ConfirmCallback;

class CommentLoadMoreListener implements ConfirmCallback {
    final UpkeepComment activity;

    CommentLoadMoreListener(UpkeepComment activity) {
        this.activity = activity;
    }

    /**
     * page is bumped before the request, so it always holds the last page asked for.
     */
    @Override
    public void onConfirm() {
        UpkeepComment upkeepComment = this.activity;
        UpkeepComment upkeepComment2 = this.activity;
        int i = upkeepComment2.page + 1;
        upkeepComment2.page = i;
        upkeepComment.loadMore(i, this.activity.size);
    }
}
