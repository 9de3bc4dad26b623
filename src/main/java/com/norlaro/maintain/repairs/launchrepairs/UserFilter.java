/*
 * Filters RepairsPrcLeaderActivity's userList by a typed prefix and hands the result to
 * UserSectionTask for sorting and grouping. Matching runs in performFiltering, off the UI thread
 * as Filter does. publishResults then updates the index bar and starts the task.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserFilter extends Filter {
    final RepairsPrcLeaderActivity activity;

    public UserFilter(RepairsPrcLeaderActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected FilterResults performFiltering(CharSequence str) {
        // Lowercasing with the default locale on both sides makes the match ignore case; for
        // example, "an" keeps a user shown as "Anna".
        String filterString = str == null ? "" : str.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        if (str == null || str.toString().length() <= 0) {
            synchronized (this) {
                results.count = activity.userList.size();
                // With an empty query the activity's userList object itself is returned, so
                // UserSectionTask then sorts userList in place.
                results.values = activity.userList;
            }
            return results;
        }

        int count = activity.userList.size();
        ArrayList<UserInfo> filterList = new ArrayList<UserInfo>();
        String filterableString;

        synchronized (this) {
            for (int i = 0; i < count; i++) {
                UserInfo entity = activity.userList.get(i);
                filterableString = entity.getShowName();
                // A user matches when either the pinyin of the show name or the show name itself
                // starts with the query.
                if (PinyinUtil.getInstance().toPinyin(filterableString.toString()).toLowerCase(Locale.getDefault()).startsWith(filterString)
                        || filterableString.toString()
                        .toLowerCase(Locale.getDefault()).startsWith(filterString)) {
                    filterList.add(entity);
                }
            }
            results.count = filterList.size();
            results.values = filterList;
            return results;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence str, FilterResults results) {
        ArrayList<UserInfo> filtered = (ArrayList<UserInfo>) results.values;
        activity.setIndexBarViewVisibility(str == null ? null : str.toString());
        // 对过滤后的结果进行排序
        new UserSectionTask(activity).execute(filtered);
    }
}
