/*
 * Loads the next page on request. When the search box has text, it advances searchPage and sends
 * the term. Otherwise it advances page and sends an empty term.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class OtherLoadMoreListener implements ConfirmCallback {

    final OtherFragment otherFragment;

    OtherLoadMoreListener(OtherFragment otherFragment) {

        this.otherFragment = otherFragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtil.isEmpty(otherFragment.searchET.getText().toString())) {
            // Pre-incremented, so the field holds the page being requested before loadMore runs.
            otherFragment.loadMore(++otherFragment.searchPage, otherFragment.size, otherFragment.searchET.getText().toString()); //加载内容
        } else {
            otherFragment.loadMore(++otherFragment.page, otherFragment.size, "");
        }
    }
}
