/*
 * Watches the quantity and unit-price fields of ProcurementActivity. Only afterTextChanged acts,
 * calling owner.isEditNull.
 */
package com.norlaro.maintain.approval.anew;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 数量或单价变化时重新计算第一条明细的金额和总计
 */
class ProcurementNumberWatcher implements TextWatcher {

    final ProcurementActivity owner;

    ProcurementNumberWatcher(ProcurementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Invoked after every change, including deletions that leave the field empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        owner.isEditNull();
    }
}
