/*
 * Filters CosNewOweActy's member list by a typed prefix through Android's Filter. Matching runs in
 * performFiltering on the filter's worker thread. publishResults then installs the matches as
 * activity.list on the UI thread and refreshes the adapter.
 */
package com.norlaro.maintain.chatui;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemberFilter extends Filter {
    final CosNewOweActy activity;

    public MemberFilter(CosNewOweActy activity) {
        this.activity = activity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Lower-casing the prefix and each candidate with the default locale makes the match
        // case-insensitive.
        String prefixString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());

        FilterResults results = new FilterResults();

        // A null or empty constraint returns the current activity.list object with its size as the
        // count, so the list is left as it is.
        if (constraint != null && constraint.toString().length() > 0) {
            List<UserInfo> filterList = new ArrayList<UserInfo>();

            synchronized (this) {
                for (UserInfo user : activity.list) {
                    // A member matches if either the lower-cased PinyinUtil.toPinyin form of the
                    // chat name or the lower-cased name itself starts with the prefix.
                    String chatName = user.getChatName();
                    // 匹配成功添加到过滤链表
                    if (PinyinUtil.getInstance().toPinyin(chatName.toString()).toLowerCase(Locale.getDefault()).startsWith(prefixString) || chatName.toString().toLowerCase(Locale.getDefault()).startsWith(prefixString)) {
                        filterList.add(user);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }
        } else {
            synchronized (this) {
                results.count = activity.list.size();
                results.values = activity.list;
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<UserInfo> mFilteredList = (List<UserInfo>) results.values;
        // The cast holds because performFiltering always returns either a new ArrayList or
        // activity.list.
        activity.list = (ArrayList<UserInfo>) mFilteredList;
        activity.adapter.notifyDataSetChanged();
    }
}
