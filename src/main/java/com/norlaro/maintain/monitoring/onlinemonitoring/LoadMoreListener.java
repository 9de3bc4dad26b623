package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {
    final OnLineMonitoringActiviy activity;

    LoadMoreListener(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public void onConfirm() {
        // Requests the current page, then advances it, with the search box's term, so a searched
        // list gets the next page of its matches.
        activity.loadMore(activity.page++, activity.size, activity.searchET.getText().toString());
    }
}
