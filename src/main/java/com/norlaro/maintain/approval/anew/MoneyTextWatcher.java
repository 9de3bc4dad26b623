/*
 * Watches the amount field in ReimbursementActivity. Only afterTextChanged acts, calling
 * owner.isEditNull.
 */
package com.norlaro.maintain.approval.anew;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 报销金额变化时重新计算总计
 */
class MoneyTextWatcher implements TextWatcher {

    final ReimbursementActivity owner;

    MoneyTextWatcher(ReimbursementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after the new text is committed, including when the field is cleared.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.isEditNull();
    }
}
