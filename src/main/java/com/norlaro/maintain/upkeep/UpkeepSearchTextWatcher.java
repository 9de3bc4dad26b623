/*
 * Refilters the model's choice list whenever the search text changes. Empty text restores the full
 * list from normalList. Other text goes to ChooseFilter, which works on the same model.
 */
package com.norlaro.maintain.upkeep;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.TextUtil;

/**
 * 保养规范、设备型号文字变更监听
 */
class UpkeepSearchTextWatcher implements TextWatcher {

    final ChooseModel model;

    UpkeepSearchTextWatcher(ChooseModel model) {
        this.model = model;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchText = s.toString();
        // Refilling from normalList means the list starts again from the full set each time the
        // box is cleared.
        if (TextUtil.isEmpty(searchText)) {
            model.list.clear();
            model.list.addAll(model.normalList);
            model.adapter.notifyDataSetChanged();
        } else {
            // Filtering is skipped while the model has no adapter yet.
            if (model.adapter != null) {
                if (searchText != null) {
                    new ChooseFilter(model).filter(searchText);
                }
            }
        }
    }
}
