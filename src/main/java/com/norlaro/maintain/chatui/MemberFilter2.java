/*
 * Filters the delete-member list by typed text. A member matches when the pinyin or the plain
 * name, both lowercased in the default locale, starts with the input. A null or empty input
 * returns activity.list unchanged.
 */
package com.norlaro.maintain.chatui;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class MemberFilter2 extends Filter {
	final DeleteMemberActy activity;

	public MemberFilter2(DeleteMemberActy activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		String filterString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		if (constraint == null || constraint.toString().length() <= 0) {
			synchronized (MemberFilter2.this) {
				results.count = activity.list.size();
				results.values = activity.list;
			}
		} else {
			synchronized (MemberFilter2.this) {
				ArrayList<UserInfo> isMatch = new ArrayList<UserInfo>();

				// 按拼音或名称前缀匹配
				for (UserInfo user : activity.list) {
					String userName = user.getChatName();
					// Input zh matches a member whose pinyin begins with zh, even if the typed
					// letters do not appear in the written name.
					String pinyin = PinyinUtil.getInstance().toPinyin(userName.toString()).toLowerCase(Locale.getDefault());
					if (pinyin.startsWith(filterString)
							|| userName.toString().toLowerCase(Locale.getDefault()).startsWith(filterString)) {
						isMatch.add(user);
					}
				}

				results.count = isMatch.size();
				results.values = isMatch;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		@SuppressWarnings("unchecked")
		ArrayList<UserInfo> matchList = (ArrayList<UserInfo>) results.values;
		// The match list replaces activity.list, which both the adapter and the next filtering
		// pass read, so each search runs over the list left by the one before it.
		activity.list = matchList;
		activity.adapter.notifyDataSetChanged();
	}
}
