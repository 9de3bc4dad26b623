/*
 * Fetches the next page of alarms when the list asks for more: it bumps fragment.page, shows the
 * loading indicator and sends the page request, and AlarmPageResponseHandler appends the reply to
 * the list.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.ConfirmCallback;

class AlarmLoadMoreListener implements ConfirmCallback {
    final NowAlarmFragment fragment;
    AlarmLoadMoreListener(NowAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The page number is advanced before the request is sent; AlarmPageResponseHandler steps
        // it back if the request fails.
        fragment.page++;
        requestAlarmPage();
    }


    private void requestAlarmPage() {
        SimpleApiClient apiClient = new SimpleApiClient(
                new AlarmPageResponseHandler(this));
        fragment.refreshLayout.setLoading(true);
        apiClient.setDialogFromContext(fragment.getActivity());

        // These overwrite keys in the fragment's shared params map, so any other entries already
        // in it are sent too. Page 3 with size 10 sends index "3" and pageSize "10".
        fragment.params.put("index", String.valueOf(fragment.page));
        fragment.params.put("pageSize", String.valueOf(fragment.size));

        apiClient.getWithParams("alarm/page", fragment.params);
    }
}
