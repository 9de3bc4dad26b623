package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.widget.ConfirmCallback;

class SwitchLoadMoreListener implements ConfirmCallback {

    final SwitchDeviceActy activity;

    SwitchLoadMoreListener(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public void onConfirm() {
        // Requests the current page, then advances it; a null query is passed.
        activity.loadMore(activity.page++, activity.size, null);
    }
}
