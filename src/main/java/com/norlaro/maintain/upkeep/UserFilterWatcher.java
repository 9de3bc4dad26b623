package com.norlaro.maintain.upkeep;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the user list by the typed text once the list adapter exists. Empty text brings the
 * whole list back.
 */
class UserFilterWatcher implements TextWatcher {

    final UpkeepDuplicate activity;

    UserFilterWatcher(UpkeepDuplicate activity) {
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
        if (activity.mAdaptor != null) {
            new DuplicateUserFilter(activity).filter(s.toString());
        }
    }
}
