/*
 * Loads the next page of shared logs with type 1; the page counter is incremented before the call,
 * so the request asks for the new page.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class HasSharedLoadMoreListener implements ConfirmCallback {
    final MyLogFragment fragment;

    HasSharedLoadMoreListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.loadLogMore(++fragment.hasSharedPage, 1, fragment.hasSharedRefresh);
    }
}
