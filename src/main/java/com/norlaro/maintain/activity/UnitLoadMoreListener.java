package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * 单位列表加载监听器
 */
class UnitLoadMoreListener implements ConfirmCallback {

    final ChooseUnit unit;

    private final String requestKey;

    UnitLoadMoreListener(ChooseUnit unit, String requestKey) {
        this.unit = unit;
        this.requestKey = requestKey;
    }

    @Override
    public void onConfirm() {
        // page is incremented before the request and stepped back by UnitListCallback if it fails.
        // requestKey must parse as an integer.
        unit.loadMore(++unit.page, unit.size, Integer.valueOf(requestKey));
    }
}
