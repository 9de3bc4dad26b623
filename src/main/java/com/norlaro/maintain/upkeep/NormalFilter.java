package com.norlaro.maintain.upkeep;

import android.widget.Filter;

import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Prefix filter over activity.normalList, the full list. Results replace the list's contents, and
 * the adapter is refreshed.
 */
public class NormalFilter
extends Filter {
    final UpkeepNormalActy activity;

    public NormalFilter(UpkeepNormalActy upkeepNormalActy) {
        this.activity = upkeepNormalActy;
    }

    @Override
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        ArrayList values = (ArrayList)filterResults.values;
        this.activity.list.clear();
        this.activity.list.addAll(values);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        // Matching ignores case and uses the default locale for both the prefix and the names.
        String prefix = charSequence == null ? "" : charSequence.toString().toLowerCase(Locale.getDefault());
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (charSequence != null && charSequence.toString().length() > 0) {
            ArrayList<Map<String, String>> matches = new ArrayList<>();
            synchronized (this) {
                // match against the full list so that shortening the query widens the results again
                for (Map<String, String> map : this.activity.normalList) {
                    // Every map is expected to carry a "name" entry.
                    String name = map.get("name");
                    // an item matches by the pinyin spelling or by the name itself
                    if (!PinyinUtil.getInstance().toPinyin(name.toString()).toLowerCase(Locale.getDefault()).startsWith(prefix)
                            && !name.toString().toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                        continue;
                    }
                    matches.add(map);
                }
                filterResults.count = matches.size();
                filterResults.values = matches;
                return filterResults;
            }
        }
        synchronized (this) {
            filterResults.count = this.activity.list.size();
            // An empty query yields a copy of activity.list as the values.
            filterResults.values = new ArrayList<Map<String, String>>(this.activity.list);
        }
        return filterResults;
    }
}
