/*
 * Narrows the activity's userList to the users whose display name, or its pinyin, starts with the
 * typed text. The matches are handed to a new UserIndexTask, which sorts them and groups them
 * under letter headers.
 */
package com.norlaro.maintain.repairs.task;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PersonFilter extends Filter {
    final SerPersonActy activity;

    public PersonFilter(SerPersonActy activity) {
        this.activity = activity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterConstraint) {
        // Lowercased in the default locale to match the lowercased names below, and null becomes
        // "".
        final String filterSeq = filterConstraint == null ? ""
                : filterConstraint.toString().toLowerCase(Locale.getDefault());
        FilterResults result = new FilterResults();
        // Example: "zh" keeps a user whose name's pinyin begins with zh, and "li" keeps one whose
        // name or pinyin starts with li.
        if (filterConstraint != null && filterConstraint.toString().length() > 0) {
            final ArrayList<UserInfo> filter = new ArrayList<UserInfo>();
            synchronized (this) {
                for (UserInfo user : activity.userList) {
                    String showName = user.getShowName();
                    if (PinyinUtil.getInstance().toPinyin(showName.toString()).toLowerCase(Locale.getDefault())
                            .startsWith(filterSeq)
                            || showName.toString().toLowerCase(Locale.getDefault()).startsWith(filterSeq)) {
                        filter.add(user);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            }
        } else {
            synchronized (this) {
                result.count = activity.userList.size();
                // With no text the result is userList itself, not a copy, so UserIndexTask then
                // sorts that list in place.
                result.values = activity.userList;
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults result) {
        ArrayList<UserInfo> filteredUsers = (ArrayList<UserInfo>) result.values;
        // A non-empty constraint hides the index bar, and a null or empty one shows it.
        activity.setIndexBarViewVisibility(constraint == null ? null : constraint.toString());
        // A new task is created for each result because an AsyncTask instance can run only once.
        new UserIndexTask(activity).execute(filteredUsers);
    }

}
