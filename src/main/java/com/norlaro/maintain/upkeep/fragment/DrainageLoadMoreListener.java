/*
 * Requests the next drainage device page, continuing the search results when the search box has
 * text and the plain listing otherwise.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * 排水子系统列表加载更多
 *
 */
class DrainageLoadMoreListener implements ConfirmCallback {

    final DrainageFragment fragment;

    DrainageLoadMoreListener(DrainageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Pre-increment, so with page 1 the plain listing asks for page 2.
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString()))
            fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET
                    .getText().toString());
        else
            fragment.loadMore(++fragment.page, fragment.size, "");
    }
}
