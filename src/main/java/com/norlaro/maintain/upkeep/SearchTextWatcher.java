package com.norlaro.maintain.upkeep;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the user list by the typed text once the list adapter exists. Empty text brings the
 * whole list back.
 */
class SearchTextWatcher implements TextWatcher {

    final UpkeepChooseAt activity;

    SearchTextWatcher(UpkeepChooseAt activity) {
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
            new UserNameFilter(activity).filter(s.toString());
        }
    }
}
