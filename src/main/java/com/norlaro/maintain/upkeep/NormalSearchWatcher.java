/*
 * Drives searching on UpkeepNormalActy, and only afterTextChanged acts. After each edit, empty
 * text refills list from normalList, and any other text runs a fresh NormalFilter whose results
 * replace list.
 */
package com.norlaro.maintain.upkeep;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.TextUtil;

class NormalSearchWatcher
implements TextWatcher {
    final UpkeepNormalActy activity;

    NormalSearchWatcher(UpkeepNormalActy upkeepNormalActy) {
        this.activity = upkeepNormalActy;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Empty text restores the full normalList without filtering. Otherwise NormalFilter
        // searches normalList, so each query is matched against the full list.
        if (TextUtil.isEmpty(text)) {
            this.activity.list.clear();
            this.activity.list.addAll(this.activity.normalList);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        // Filtering needs an adapter to refresh, so it is skipped until one exists.
        if (this.activity.adapter == null) return;
        if (text == null) return;
        // A new filter runs on each edit. Typing "b" and then "bo" filters normalList twice, and
        // deleting back to empty restores it whole.
        new NormalFilter(this.activity).filter(text);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n2, int n3, int n4) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n2, int n3, int n4) {
    }
}
