/*
 * Watches the quantity or unit price of an added purchase detail row. Only afterTextChanged acts,
 * asking DetailRowLayout to update its total.
 */
package com.norlaro.maintain.approval.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 添加的采购明细数量或单价变化时重新计算小计和总计
 */
class NumberChangeWatcher implements TextWatcher {

    final DetailRowLayout owner;

    NumberChangeWatcher(DetailRowLayout owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reacts after each edit; the before/on callbacks are intentionally empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.updateTotal();
    }
}
