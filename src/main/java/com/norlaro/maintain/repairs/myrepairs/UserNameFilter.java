/*
 * Filters the owner's users by a typed prefix, matching either the pinyin form or the shown name.
 * It hands the matched list to a new LeaderListTask, which shows it.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNameFilter extends Filter {
	public UserNameFilter(LeaderChangeActivity leaderChangeActivity) {
		owner = leaderChangeActivity;
	}

	protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
		// The prefix is lowercased with the default locale, and so are both names below, so
		// matching ignores case.
		String prefixString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
		android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
		if (constraint != null && constraint.toString().length() > 0) {
			ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
			synchronized (this) {
				for (UserInfo user2 : owner.userList) {
					String user = user2.getShowName();
					String lat = PinyinUtil.getInstance().toPinyin(user.toString());
					// A user is kept if either string starts with the prefix, so the prefix can be
					// typed in pinyin or in the name's own characters.
					if (lat.toLowerCase(Locale.getDefault()).startsWith(prefixString)
							|| user.toString().toLowerCase(Locale.getDefault()).startsWith(prefixString)) {
						userList.add(user2);
					}
				}
				results.count = userList.size();
				results.values = userList;
			}
		} else {
			synchronized (this) {
				results.count = owner.userList.size();
				// An empty or null constraint returns the owner's own list object as the result,
				// not a filtered copy.
				results.values = owner.userList;
			}
		}
		return results;
	}

	protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
		@SuppressWarnings("unchecked")
		ArrayList<UserInfo> values = (ArrayList<UserInfo>) results.values;
		// The index bar is given the current text, with a null constraint passed as an empty
		// string.
		owner.setIndexBarViewVisibility(constraint == null ? "" : constraint.toString());
		(new LeaderListTask(owner)).execute(new ArrayList[] { values });
	}

	final LeaderChangeActivity owner;
}
