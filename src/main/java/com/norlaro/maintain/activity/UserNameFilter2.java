/*
 * Filters contacts by search text. A user matches when its show name or its pinyin, lowercased,
 * starts with the lowercased text. The full users list is the source each time. Publishing assigns
 * the matches to userList and starts a SectionBuildTask to redraw.
 */
package com.norlaro.maintain.activity;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNameFilter2 extends Filter {
    final ContactsActivity activity;

    public UserNameFilter2(ContactsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected FilterResults performFiltering(CharSequence arg0) {
        String filterString = arg0.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        // Example: the text zh matches a name whose pinyin starts with zh, and also a name written
        // starting with zh.
        if (arg0 != null && arg0.toString().length() > 0) {
            // @sortedList：符合条件的联系人列表
            ArrayList<UserInfo> sortedList = new ArrayList<UserInfo>();
            // @Tag：联系人名称
            synchronized (this) {
                // Searching users rather than userList means both narrowing and widening the text
                // work against every loaded contact.
                for (UserInfo user : activity.users) {
                    String tag = user.getShowName();
                    if (PinyinUtil.getInstance().toPinyin(tag.toString())
                            .toLowerCase(Locale.getDefault())
                            .startsWith(filterString)
                            || tag.toString()
                            .toLowerCase(Locale.getDefault())
                            .startsWith(filterString)) {
                        sortedList.add(user);
                    }
                }
                results.count = sortedList.size();
                results.values = sortedList;
            }
        } else {
            synchronized (this) {
                // ContactsSearchWatcher handles empty text itself and never reaches this branch.
                // Here the current userList is returned unchanged.
                results.count = activity.userList.size();
                results.values = activity.userList;
            }
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {
        // publishResults runs on the UI thread, which is where the AsyncTask below must be
        // started.
        ArrayList<UserInfo> curList = (ArrayList<UserInfo>) results.values;
        SectionBuildTask task = new SectionBuildTask(activity);
        // The result replaces userList; the next filter still searches the full list in users.
        activity.userList = curList;
        task.execute(curList);
    }

}
