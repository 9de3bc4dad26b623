/*
 * Loads the next page of not-shared logs with type 0; the page counter is incremented before the
 * call, and LogLoadCallback rolls it back if the load fails.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class NotSharedLoadMoreListener implements ConfirmCallback {
    final MyLogFragment fragment;

    NotSharedLoadMoreListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.loadLogMore(++fragment.notSharedPage, 0, fragment.notSharedRefresh);
    }
}
