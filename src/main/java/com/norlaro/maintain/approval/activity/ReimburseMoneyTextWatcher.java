/*
 * Watches the amount field of an added reimbursement detail row. Only afterTextChanged acts,
 * asking ReimburseDetailLayout to refresh its count.
 */
package com.norlaro.maintain.approval.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 添加的报销明细金额变化时重新计算总计
 */
class ReimburseMoneyTextWatcher implements TextWatcher {

    final ReimburseDetailLayout owner;

    ReimburseMoneyTextWatcher(ReimburseDetailLayout owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after the new text is in place, so the recount sees it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.refreshCount();
    }
}
