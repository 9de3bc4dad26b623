package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.widget.ConfirmCallback;

class HistoryLoadListener implements ConfirmCallback {

    final HistoryAlarmFragment fragment;

    HistoryLoadListener(HistoryAlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Advance page before requesting, e.g. page 1 becomes 2 for the next ten rows.
        // HistoryAlarmLoadCallback steps it back if the request fails.
        fragment.page = fragment.page+1;
        fragment.pullOnLoadRefresh(fragment.size);
    }
}
