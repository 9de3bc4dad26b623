/*
 * Loads the next page of one online tab when the refresh layout asks for more. It pre-increments
 * that tab's page counter in the activity and passes the new value to loadMore.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

class OnlineLoadMoreListener implements ConfirmCallback {
    private SwipeRefreshLayout refreshLayout;
    private int tabType;
    final MyOnlineActivity activity;

    public OnlineLoadMoreListener(MyOnlineActivity myOnlineActivity, int tabType, SwipeRefreshLayout refreshLayout) {
        this.activity = myOnlineActivity;
        this.tabType = tabType;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onConfirm() {
        int page = 0;
        switch (tabType) {
            case 0:
                // The pre-increment stores the new page before the request, and OnlineLoadCallback
                // calls pageminus if the load fails; an unknown tabType leaves page at 0.
                page = ++activity.draftCurPage;
                break;
            case 1:
                page = ++activity.underwayCurPage;
                break;
            case 3:
                page = ++activity.completedCurPage;
                break;
        }
        activity.loadMore(tabType, page, refreshLayout);
    }
}
