/*
 * After each edit, passes the whole search text to the adapter's own Filter, which then narrows
 * the shared-user list.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按输入过滤共享人员列表，用适配器自带的过滤器。列表建好之前不过滤。
 */
class FilterTextWatcher2 implements TextWatcher {

    final ShareUserActivity activity;

    FilterTextWatcher2(ShareUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This guard covers typing before mAdaptor is set. Without it, getFilter would be called
        // on null and throw.
        if (activity.mAdaptor != null) {
            activity.mAdaptor.getFilter().filter(s.toString());
        }
    }
}
