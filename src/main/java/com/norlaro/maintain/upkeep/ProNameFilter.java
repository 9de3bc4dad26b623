/*
 * Filters the project list by a typed prefix. Work runs on the Filter's background thread, and the
 * result is applied on the UI thread. A name matches if its pinyin or the name itself, lowercased
 * in the default locale, starts with the lowercased prefix. Publishing replaces the contents of
 * the activity's list and refreshes the adapter.
 */
package com.norlaro.maintain.upkeep;

import android.widget.Filter;

import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class ProNameFilter extends Filter {
    final UpkeepChoosePro activity;

    public ProNameFilter(UpkeepChoosePro activity) {
        this.activity = activity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        String prefixString = prefix == null ? "" : prefix.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        // With no prefix, the result is a copy of the currently shown list, not normalList.
        if (prefix == null || prefix.toString().length() <= 0) {
            synchronized (this) {
                results.count = this.activity.list.size();
                results.values = new ArrayList<>(this.activity.list);
            }
        } else {
            ArrayList<Map<String, String>> newValues = new ArrayList<>();
            synchronized (this) {
                // match against the full list so that shortening the query widens the results again
                for (Map<String, String> value : this.activity.normalList) {
                    String name = value.get("name");
                    // For example, with the prefix "pu", a name "Pump" matches by its own text,
                    // and a name whose pinyin begins with "pu" matches as well.
                    if (PinyinUtil.getInstance().toPinyin(name.toString()).toLowerCase(Locale.getDefault()).startsWith(prefixString) || name.toString().toLowerCase(Locale.getDefault()).startsWith(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.count = newValues.size();
                results.values = newValues;
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
        // This assumes results.values was always set by performFiltering above.
        ArrayList<Map<String, String>> values = (ArrayList<Map<String, String>>) results.values;
        // The list is cleared and refilled in place, because the adapter holds this same list
        // object.
        this.activity.list.clear();
        this.activity.list.addAll(values);
        this.activity.adapter.notifyDataSetChanged();
    }
}
