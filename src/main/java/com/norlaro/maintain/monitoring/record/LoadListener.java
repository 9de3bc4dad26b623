package com.norlaro.maintain.monitoring.record;

import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * Pull at the end of the list: loads the current page, then advances it. LoadMoreCallback steps
 * it back if the load fails.
 */
class LoadListener implements ConfirmCallback {
    final OperatingRecordActivity activity;

    LoadListener(OperatingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadMore(activity.page++, activity.size);
    }
}
