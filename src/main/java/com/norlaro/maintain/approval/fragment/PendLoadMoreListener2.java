/*
 * Requests the fragment's next page each time the confirm callback fires.
 */
package com.norlaro.maintain.approval.fragment;

import com.norlaro.maintain.widget.ConfirmCallback;

class PendLoadMoreListener2 implements ConfirmCallback {
    final CopyPendFragment fragment;

    PendLoadMoreListener2(CopyPendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Post-increment passes the current page and then advances it: with page 1, loadMore
        // receives 1 and page becomes 2.
        fragment.loadMore(fragment.page++, fragment.size);
    }
}
