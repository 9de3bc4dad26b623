/*
 * Watches the trip-day field of EvectionDeclareActivity. Only afterTextChanged acts, calling
 * owner.isEditNull.
 */
package com.norlaro.maintain.approval.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 出差天数变化时重新计算总天数
 */
class EvectionCountDayWatcher implements TextWatcher {

    final EvectionDeclareActivity owner;

    EvectionCountDayWatcher(EvectionDeclareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires after every edit, including deletions that empty the field, so the owner must handle
     * blank input.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.isEditNull();
    }
}
