/*
 * Reapplies ChooseProjectActivity's adapter filter with the full search text after every edit.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按输入的名称或拼音前缀过滤项目列表。
 */
class ProjectFilterWatcher implements TextWatcher {

    final ChooseProjectActivity activity;

    ProjectFilterWatcher(ChooseProjectActivity activity) {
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
        // The adapter is read on each call, so it must be assigned before the first edit.
        // Filter.filter does the filtering asynchronously.
        activity.adapter.getFilter().filter(s.toString());
    }
}
