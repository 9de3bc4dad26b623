/*
 * Passes every change of the device search text to DeviceListAdapter's filter.
 */
package com.norlaro.maintain.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框每次变化都按名称或拼音前缀重新过滤设备列表，空文本恢复全部设备。
 */
class DeviceSearchWatcher implements TextWatcher {
    final DeviceListAdapter adapter;

    DeviceSearchWatcher(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is passed each time, not just the changed part. Filter.filter
        // runs asynchronously and publishes its result on the UI thread.
        adapter.getFilter().filter(s.toString());
    }
}
