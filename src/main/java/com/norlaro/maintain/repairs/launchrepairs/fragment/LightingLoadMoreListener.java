package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * Load-more handler for LightingFragment. Only the counter of the active mode advances.
 */
class LightingLoadMoreListener implements ConfirmCallback {
    final LightingFragment fragment;

    LightingLoadMoreListener(LightingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Page through search results while a search term is entered, otherwise through the plain list
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString())) {
            // Pre-increment: a search that started at page 1 requests page 2 on the first pull.
            fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET.getText().toString());
        } else {
            fragment.loadMore(++fragment.page, fragment.size, "");
        }
    }
}
