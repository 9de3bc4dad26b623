/*
 * Filters the chooser's userList by a typed prefix and passes the result to a new SortIndexTask,
 * which sorts and indexes it again. performFiltering runs on the Filter's worker thread.
 * publishResults runs on the UI thread and also updates the index bar for the current text.
 */
package com.norlaro.maintain.upkeep;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNameFilter extends Filter {
    final UpkeepChooseAt activity;

    public UserNameFilter(UpkeepChooseAt upkeepChooseAt) {
        this.activity = upkeepChooseAt;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        // Lower-cased once so both prefix checks below ignore case.
        String keyword = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
        Filter.FilterResults results = new Filter.FilterResults();
        // A null or empty constraint skips matching and returns the whole list.
        if ((constraint != null) && (constraint.toString().length() > 0)) {
            ArrayList<UserInfo> matches = new ArrayList<>();
            synchronized (this) {
                // match on the pinyin spelling or on the name itself
                for (UserInfo user : this.activity.userList) {
                    String showName = user.getShowName();
                    // A user matches when either the pinyin or the name starts with the keyword;
                    // for example, the keyword zh matches a name whose pinyin begins with zh.
                    if (!PinyinUtil.getInstance().toPinyin(showName.toString()).toLowerCase(Locale.getDefault()).startsWith(keyword)
                            && !showName.toString().toLowerCase(Locale.getDefault()).startsWith(keyword)) {
                        continue;
                    }
                    matches.add(user);
                }
                results.count = matches.size();
                results.values = matches;
                return results;
            }
        }
        synchronized (this) {
            results.count = activity.userList.size();
            // The activity's own list is returned rather than a copy, so the task then sorts that
            // list in place.
            results.values = activity.userList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList values = (ArrayList) results.values;
        // A null constraint passes null to the index bar.
        this.activity.setIndexBarViewVisibility(constraint == null ? null : constraint.toString());
        new SortIndexTask(activity).execute(new ArrayList[]{values});
    }
}
