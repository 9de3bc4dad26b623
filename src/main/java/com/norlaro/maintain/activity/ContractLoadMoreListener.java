/*
 * On confirm, advances the page counter and requests that page with the current size;
 * ContractLoadCallback undoes the step on failure.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class ContractLoadMoreListener implements ConfirmCallback {
    final ContractActy activity;

    ContractLoadMoreListener(ContractActy acty) {
        this.activity = acty;
    }

    @Override
    public void onConfirm() {
        activity.loadMore(++activity.page, activity.size);
    }
}
