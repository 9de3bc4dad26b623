/*
 * Watches an added trip's day field in EvectionItemView. Only afterTextChanged acts, calling
 * owner.refreshCount.
 */
package com.norlaro.maintain.approval.anew;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 添加的行程天数变化时重新计算总天数
 */
class EvectionDaysTextWatcher implements TextWatcher {

    final EvectionItemView owner;

    EvectionDaysTextWatcher(EvectionItemView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires once the text is final; the before/on callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.refreshCount();
    }
}
