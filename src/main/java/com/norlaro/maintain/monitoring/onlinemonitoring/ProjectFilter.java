package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.widget.Filter;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Prefix filter for MonitorChooseProject. performFiltering runs on Filter's worker thread and
 * matches against normalList, the full source. publishResults runs on the UI thread and replaces
 * the contents of list, the displayed list, then refreshes the adapter.
 */
public class ProjectFilter extends Filter {
    final MonitorChooseProject activity;

    public ProjectFilter(MonitorChooseProject activity) {
        this.activity = activity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // Initiate our results object
        String filterSeq = prefix == null ? "" : prefix.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        if (prefix != null && prefix.toString().length() > 0) {
            ArrayList<Project> filter = new ArrayList<>();
            synchronized (this) {
                for (Project item : activity.normalList) {
                    String name = item.getName();
                    String pinyin = PinyinUtil.getInstance().toPinyin(name.toString())
                            .toLowerCase(Locale.getDefault());
                    // A project matches when its pinyin spelling or its own name starts with the
                    // text. Typing "pu" keeps a project named "Pump 2" through the name check.
                    if (pinyin.startsWith(filterSeq) || name.toString()
                            .toLowerCase(Locale.getDefault())
                            .startsWith(filterSeq)) {
                        filter.add(item);
                    }
                }
                results.count = filter.size();
                results.values = filter;
            }
        } else {
            // Add all list items
            synchronized (this) {
                // With no text, the result is a copy of the displayed list. The copy is needed
                // because publishResults clears list before adding the values; sharing the same
                // object would leave it empty.
                results.count = activity.list.size();
                results.values = new ArrayList<>(activity.list);
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Get filtered list
        ArrayList<Project> list = (ArrayList<Project>) results.values;
        // The list is cleared and refilled in place so the adapter keeps the same list instance.
        activity.list.clear();
        activity.list.addAll(list);
        // Notify UI about the change in data set
        activity.adapter.notifyDataSetChanged();
    }
}
