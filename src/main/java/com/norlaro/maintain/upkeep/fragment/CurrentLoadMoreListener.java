/*
 * Loads more current tasks when the list confirms a load-more.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.widget.ConfirmCallback;

class CurrentLoadMoreListener implements ConfirmCallback {

    final CurrentFragment fragment;

    CurrentLoadMoreListener(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Sends the page value from before the increment, so with page 2 it requests page 2 and
        // leaves page at 3.
        fragment.loadmore(fragment.page++, fragment.size);
    }
}
