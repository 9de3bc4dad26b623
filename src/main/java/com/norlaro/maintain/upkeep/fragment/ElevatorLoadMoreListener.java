/*
 * Requests the next elevator device page, continuing the search results when the search box has
 * text and the plain listing otherwise.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * 电梯子系统列表加载更多
 *
 */
class ElevatorLoadMoreListener implements ConfirmCallback {

    final ElevatorFragment fragment;

    ElevatorLoadMoreListener(ElevatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Pre-increment, so with searchPage 1 the search asks for page 2.
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString()))
            fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET
                    .getText().toString());
        else
            fragment.loadMore(++fragment.page, fragment.size, "");
    }
}
