/*
 * Requests the next device page. DevicePage is incremented before loadMore is called, and
 * DeviceLoadCallback decrements it again if the request fails.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class DeviceLoadMoreListener implements ConfirmCallback {

    final SearchDevice device;

    DeviceLoadMoreListener(SearchDevice device) {
        this.device = device;
    }

    @Override
    public void onConfirm() {
        device.loadMore(++device.DevicePage, device.size);
    }
}
