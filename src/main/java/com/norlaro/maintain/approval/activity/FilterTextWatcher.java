/*
 * Search box watcher for ProcurementApprovalActivity. Each text change filters the approver list
 * by the typed text and updates the index bar's visibility.
 */
package com.norlaro.maintain.approval.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框监听：按输入过滤审批人列表，输入时隐藏索引栏
 */
class FilterTextWatcher implements TextWatcher {

    final ProcurementApprovalActivity activity;

    FilterTextWatcher(ProcurementApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        new UserNameFilter(activity).filter(s.toString());
        activity.setIndexBarViewVisibility(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
