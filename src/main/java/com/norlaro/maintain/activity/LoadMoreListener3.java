/*
 * On confirm, advances curPage by one and then calls loadMore; IndustryLoadCallback steps it back
 * on failure.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

final class LoadMoreListener3 implements ConfirmCallback {

    final NewsActivity activity;

    LoadMoreListener3(NewsActivity acty) {
        activity = acty;
    }

    @Override
    public void onConfirm() {
        activity.curPage += 1;
        activity.loadMore();
    }
}
