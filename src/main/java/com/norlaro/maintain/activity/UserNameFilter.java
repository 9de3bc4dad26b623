/*
 * Filters ChooseAtActy's userList by a typed prefix and hands the result to a new SortUserListTask
 * for sorting and sectioning. A user matches when the lower-cased text is a prefix of either the
 * lower-cased pinyin of the show name or the lower-cased show name itself.
 */
package com.norlaro.maintain.activity;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择@的人(过滤器)
 */
public class UserNameFilter extends Filter {

    final ChooseAtActy activity;

    public UserNameFilter(ChooseAtActy acty) {
        activity = acty;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String prefixString = text == null ? "" : text.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();

        // Null or empty text returns activity.userList itself, so the sort task then reorders that
        // shared list in place.
        if (text == null || text.toString().length() <= 0) {
            synchronized (this) {
                results.count = activity.userList.size();
                results.values = activity.userList;
            }
        } else {
            ArrayList<UserInfo> filtered = new ArrayList<UserInfo>();
            synchronized (this) {
                String userName;
                for (UserInfo user : activity.userList) {
                    userName = user.getShowName();
                    // Example: the text "zh" matches a user whose name's pinyin begins with "zh",
                    // even when the name itself does not.
                    if (PinyinUtil.getInstance().toPinyin(userName.toString()).toLowerCase(Locale.getDefault()).startsWith(prefixString) || (userName.toString().toLowerCase(Locale.getDefault()).startsWith(prefixString))) {
                        filtered.add(user);
                    }
                }
                results.count = filtered.size();
                results.values = filtered;
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
        ArrayList<UserInfo> filteredList = (ArrayList<UserInfo>) results.values;
        // The index bar receives the filter text, or null when there was none.
        activity.setIndexBarViewVisibility(charSequence == null ? null : charSequence.toString());
        new SortUserListTask(activity).execute(filteredList);
    }
}
