/*
 * Narrows the person picker's user list by a typed prefix and hands the result to a UserSortTask
 * for sorting and sectioning. performFiltering runs off the UI thread. It keeps a user when either
 * the pinyin of the display name or the display name itself, both lower-cased, starts with the
 * lower-cased query. publishResults then updates the index bar for the query and starts the sort.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PersonFilter extends Filter {

    final ChoosePersonActivity activity;

    public PersonFilter(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterstr) {

        String filter = filterstr == null ? "" : filterstr.toString().toLowerCase(Locale.getDefault());
        FilterResults results = new FilterResults();
        // A null or empty query returns activity.userList itself, not a copy, so the later sort
        // reorders that list in place.
        if (filterstr != null && filterstr.toString().length() > 0) {
            ArrayList<UserInfo> filterList = new ArrayList<UserInfo>();

            synchronized (this) {
                for (UserInfo data : activity.userList) {
                    String text = data.getShowName();

                    // For example, the query "li" keeps a user whose pinyin begins with li, and
                    // also one whose display name begins with Li.
                    if (PinyinUtil.getInstance().toPinyin(text.toString())
                            .toLowerCase(Locale.getDefault())
                            .startsWith(filter)
                            || text.toString()
                            .toLowerCase(Locale.getDefault())
                            .startsWith(filter)) {
                        filterList.add(data);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }
        } else {
            synchronized (this) {
                results.count = activity.userList.size();
                results.values = activity.userList;
                return results;
            }
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        ArrayList<UserInfo> filterList = (ArrayList<UserInfo>) results.values;
        // A null constraint is passed on as null, otherwise as its string.
        activity.setIndexBarViewVisibility(constraint == null ? null : constraint.toString());
        new UserSortTask(activity).execute(new ArrayList[]{filterList});
    }

}
