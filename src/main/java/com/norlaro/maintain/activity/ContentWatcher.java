/*
 * After every edit, formats the activity's sumHint pattern with 400 minus the current text length
 * and puts the result in the counter label.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 显示反馈内容还可输入的字数，上限400（输入框本身限长400）。例如已输入100字显示"还可输入300字"。
 */
class ContentWatcher implements TextWatcher {

    final FeedBackActy activity;

    ContentWatcher(FeedBackActy activity) {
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
        // The count comes from the full text each time, not from the change counts, so typing,
        // pasting and deleting give the same result. At 400 characters the label shows 0.
        activity.number.setText(String.format(activity.sumHint, 400 - s.length()));
    }
}
