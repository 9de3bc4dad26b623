/*
 * Requests the next page when load-more is confirmed, paging search results through searchPage
 * while the box has text and the unfiltered list through page otherwise.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class DistributionLoadMoreListener implements ConfirmCallback {
    final DistributionFragment fragment;

    DistributionLoadMoreListener(DistributionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString())) {
            // Raised before the call: after a new search sets searchPage to 1, this asks for page
            // 2.
            fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET.getText().toString());
        } else {
            fragment.loadMore(++fragment.page, fragment.size, "");
        }
    }
}
