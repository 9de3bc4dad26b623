package com.norlaro.maintain.activity;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the share-user list by a typed prefix and hands the result to a UserListTask for sorting
 * and sectioning. A null or empty prefix returns the activity's own userList. Otherwise a user
 * matches when the lowercased pinyin of the show name, or the lowercased name itself, starts with
 * the lowercased prefix.
 */
public class UserFilter extends Filter {
	final ShareUserActivity activity;

	public UserFilter(ShareUserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		String keyWord = (prefix == null) ? "" : prefix.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();

		if ((prefix == null) || (prefix.toString().length() <= 0)) {
			synchronized (this) {
				results.count = this.activity.userList.size();
				results.values = this.activity.userList;
			}
		} else {
			ArrayList<UserInfo> listName = new ArrayList<UserInfo>();
			synchronized (this) {
				for (UserInfo user : this.activity.userList) {
					String name = user.getShowName();

					// For example, typing zh matches a name whose full pinyin begins with zh, and
					// also a Latin name that begins with zh.
					if (PinyinUtil.getInstance().toPinyin(name.toString())
							.toLowerCase(Locale.getDefault())
							.startsWith(keyWord)// 全拼匹配
							|| name.toString()
									.toLowerCase(Locale.getDefault())
									.startsWith(keyWord)) {
						listName.add(user);
					}
				}
				results.count = listName.size();
				results.values = listName;
			}
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence prefix, FilterResults results) {
		// In the unfiltered case this is the activity's userList itself, which UserListTask then
		// sorts in place; a null prefix passes null to the index-bar method.
		ArrayList<UserInfo> listName = (ArrayList<UserInfo>) results.values;

		this.activity.setIndexBarViewVisibility(prefix == null ? null : prefix.toString());
		new UserListTask(this.activity).execute(listName);
	}

}
