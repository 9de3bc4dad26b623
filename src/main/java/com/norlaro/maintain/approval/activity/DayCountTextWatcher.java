/*
 * Watches an added trip's day field in EvectionDetailLayout. Only afterTextChanged acts, calling
 * owner.refreshAddCount.
 */
package com.norlaro.maintain.approval.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 添加的行程天数变化时重新计算总天数
 */
class DayCountTextWatcher implements TextWatcher {

    final EvectionDetailLayout owner;

    DayCountTextWatcher(EvectionDetailLayout owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs once the Editable holds the new text, so the owner reads the final value; the other two
     * callbacks stay empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.refreshAddCount();
    }
}
