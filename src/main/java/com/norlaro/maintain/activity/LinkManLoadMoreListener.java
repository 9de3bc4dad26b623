/*
 * Asks SearchLinkActy for the next contact page, incrementing page first. LinkManLoadCallback2
 * undoes the increment on failure.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class LinkManLoadMoreListener implements ConfirmCallback{

    final SearchLinkActy acty;

    LinkManLoadMoreListener(SearchLinkActy acty) {
        this.acty = acty;
    }

    @Override
    public void onConfirm() {
        acty.loadMore(++acty.page, acty.size);
    }
}
