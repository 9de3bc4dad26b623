package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {
    final OnLineMonitoringActiviy activity;

    LoadMoreListener(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public void onConfirm() {
        // Requests the current page, then advances it; a null query is passed.
        activity.loadMore(activity.page++, activity.size, null);
    }
}
