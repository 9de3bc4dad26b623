/*
 * Load-more trigger for one tab. It increments that tab's current page on the fragment before
 * requesting it, so an underway counter at 2 becomes 3 and page 3 is loaded.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

/**
 * 加载更多回调监听器
 */
class OnlineRecvLoadMoreListener implements ConfirmCallback {
  private int tabType;
  private SwipeRefreshLayout refreshLayout;

  public OnlineRecvLoadMoreListener(OnlineRecvFragment fragment, int tabType,
      SwipeRefreshLayout refreshLayout) {
    this.fragment = fragment;
    this.tabType = tabType;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void onConfirm() {
    // Any tab value other than 1 or 3 requests page 0 and leaves both counters unchanged.
    int page = 0;
    switch (tabType) {
      case 1: // 进行中
        page = ++this.fragment.underwayCurPage;
        break;
      case 3: // 已完成
        page = ++this.fragment.completedCurPage;
        break;
    }
    this.fragment.loadMore(tabType, page, refreshLayout);
  }

  final OnlineRecvFragment fragment;
}
