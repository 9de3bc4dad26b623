/*
 * Reacts to the project search box after each edit. Empty text restores the full project list at
 * once. Other text starts an asynchronous name filter.
 */
package com.norlaro.maintain.upkeep;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.TextUtil;

class ProSearchTextWatcher implements TextWatcher {
    final UpkeepChoosePro activity;

    ProSearchTextWatcher(UpkeepChoosePro activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // Clearing restores normalList directly, without filtering, so the full list comes back
        // right away.
        if (TextUtil.isEmpty(str)) {
            this.activity.list.clear();
            this.activity.list.addAll(this.activity.normalList);
            this.activity.adapter.notifyDataSetChanged();
        } else if (this.activity.adapter != null && str != null) {
            // A new filter is created for each edit, and each one publishes its own results when
            // it finishes.
            new ProNameFilter(this.activity).filter(str);
        }
    }
}
