/*
 * Filters ChooseCopyProActivity's userList by prefix, matching on either the display name or its
 * pinyin form. The matches go to a new UserListSortTask, which re-sorts and re-groups them for
 * display. The index bar is hidden while search text is present.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNameFilter extends Filter {
	final ChooseCopyProActivity activity;

	public UserNameFilter(ChooseCopyProActivity activity) {
		this.activity = activity;
	}

	protected FilterResults performFiltering(CharSequence filter) {
		String filterString = filter == null ? "" : filter.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();

		if (filter == null || filter.toString().length() <= 0) {
			synchronized (this) {
				results.count = activity.userList.size();
				// Empty text returns the userList reference itself, not a copy, so the sort task
				// then sorts userList in place.
				results.values = activity.userList;
			}
			return results;
		}

		synchronized (this) {
			ArrayList<UserInfo> filterList = new ArrayList<UserInfo>();
			for (UserInfo appData : activity.userList) {
				String userName = appData.getShowName();

				String pinYinName = PinyinUtil.getInstance().toPinyin(userName.toString());

				// Both forms are lowercased in the default locale, so typing Li or li matches a
				// display name or pinyin form starting with li.
				if (pinYinName.toLowerCase(Locale.getDefault()).startsWith(filterString)
						|| userName.toString().toLowerCase(Locale.getDefault()).startsWith(filterString)) {
					filterList.add(appData);
				}
			}
			results.count = filterList.size();
			results.values = filterList;
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
		@SuppressWarnings("unchecked")
		ArrayList<UserInfo> filteredList = (ArrayList<UserInfo>) filterResults.values;

		activity.setIndexBarViewVisibility(charSequence == null ? null : charSequence.toString());

		// Each publish starts a new task; that task fills its own lists and copies them into the
		// activity when it completes.
		new UserListSortTask(activity).execute(filteredList);
	}

}
