package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.widget.ConfirmCallback;

class SwitchLoadMoreListener implements ConfirmCallback {

    final SwitchDeviceActy activity;

    SwitchLoadMoreListener(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public void onConfirm() {
        // Requests the current page, then advances it, with the search box's term, so a searched
        // list gets the next page of its matches.
        activity.loadMore(activity.page++, activity.size, activity.searchET.getText().toString());
    }
}
