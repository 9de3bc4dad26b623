/*
 * Installed on the message list by the clear-adapter runnables; both callbacks return without
 * acting, so scrolling triggers no work here.
 */
package com.norlaro.maintain.chatui.session;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final SessionActivity activity;

    ChatScrollListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
