/*
 * Filters the executor activity's user list by a typed prefix and hands the matches to a
 * SectionBuildTask, which rebuilds the lettered list. Android's Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread. Both read activity.userList, which this
 * filter itself never modifies.
 */
package com.norlaro.maintain.upkeep;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ExecutorFilter extends Filter {

    final ExecutorActy activity;

    public ExecutorFilter(ExecutorActy activity) {
        this.activity = activity;
    }

    protected FilterResults performFiltering(CharSequence constraint) {
        // Both the constraint and the names below are lower-cased with the default locale, so a
        // prefix such as "Li" matches a name starting with "li".
        String filterString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        // A null or empty constraint returns activity.userList itself as the result, not a copy,
        // so the section task later sorts the activity's own list in place.
        if (constraint == null || constraint.toString().length() <= 0) {
            synchronized (this) {
                results.count = activity.userList.size();
                results.values = activity.userList;
                return results;
            }
        } else {
            ArrayList<UserInfo> filterList = new ArrayList();
            synchronized (this) {
                for (UserInfo item : activity.userList) {
                    String name = item.getShowName();
                    String pinyinName = PinyinUtil.getInstance().toPinyin(name.toString()).toLowerCase(Locale.getDefault());
                    // A user matches when either its pinyin form or its raw display name starts
                    // with the constraint. For example, "ab" keeps a user whose lower-cased name
                    // is "abc" even if the pinyin form differs.
                    if (pinyinName.startsWith(filterString) || name.toString().toLowerCase
                            (Locale.getDefault()).startsWith(filterString)) {
                        filterList.add(item);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }
        }
    }

    protected void publishResults(CharSequence filterString, FilterResults results) {
        ArrayList<UserInfo> filterResult = (ArrayList<UserInfo>) results.values;
        // The constraint text decides the index bar visibility, and null is passed through when
        // there is no constraint.
        activity.setIndexBarViewVisibility(filterString == null ? null : filterString.toString());
        new SectionBuildTask(activity).execute(filterResult);
    }
}
