/*
 * Filters UpkeepDuplicate's users by a typed prefix and rebuilds the sectioned list from the
 * result. performFiltering runs on the Filter's worker thread and publishResults on the UI thread.
 * There the query also sets the index bar's visibility, and a new DuplicateListTask regroups the
 * matches.
 */
package com.norlaro.maintain.upkeep;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DuplicateUserFilter
extends Filter {
    final UpkeepDuplicate duplicate;

    public DuplicateUserFilter(UpkeepDuplicate upkeepDuplicate) {
        this.duplicate = upkeepDuplicate;
    }

    @Override
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        ArrayList values = (ArrayList)filterResults.values;
        this.duplicate.setIndexBarViewVisibility(charSequence == null ? null : charSequence.toString());
        new DuplicateListTask(this.duplicate).execute(new ArrayList[]{values});
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        String prefix = charSequence == null ? "" : charSequence.toString().toLowerCase(Locale.getDefault());
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null or empty query skips matching and returns userList itself, not a copy, so the
        // task later sorts that list in place.
        if (charSequence != null && charSequence.toString().length() > 0) {
            ArrayList<UserInfo> matches = new ArrayList<>();
            synchronized (this) {
                for (UserInfo userInfo : this.duplicate.userList) {
                    String showName = userInfo.getShowName();
                    // a user matches by the pinyin spelling or by the name itself
                    if (!PinyinUtil.getInstance().toPinyin(showName.toString()).toLowerCase(Locale.getDefault()).startsWith(prefix)
                            && !showName.toString().toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                        continue;
                    }
                    matches.add(userInfo);
                }
                filterResults.count = matches.size();
                filterResults.values = matches;
                return filterResults;
            }
        }
        synchronized (this) {
            filterResults.count = this.duplicate.userList.size();
            filterResults.values = this.duplicate.userList;
        }
        return filterResults;
    }
}
