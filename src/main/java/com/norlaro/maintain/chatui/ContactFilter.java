/*
 * Filters the chooser's contacts by a typed prefix and rebuilds the sectioned list from the
 * matches. performFiltering keeps the users whose display name, or the pinyin form of it, starts
 * with the lower-cased keyword. With empty text it returns the whole userList instead.
 * publishResults updates the index bar for the text and hands the result list to a new
 * SectionBuildTask.
 */
package com.norlaro.maintain.chatui;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ContactFilter extends Filter {
	final ChooseEpChatActy activity;
	
	public ContactFilter(ChooseEpChatActy activity) {
		this.activity = activity;
	}


	@Override
	protected FilterResults performFiltering(CharSequence c) {
		String keyword = c == null ? "" : c.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		if (c != null && c.toString().length() > 0) {
			ArrayList<UserInfo> filterContacts = new ArrayList<UserInfo>();
			synchronized (this) {
				Iterator<UserInfo> iterator = activity.userList.iterator();
				while (iterator.hasNext()) {
					UserInfo cd = iterator.next();
					CharSequence name = cd.getShowName();
					// A contact matches on either form: the keyword is checked against the pinyin
					// of the name and against the name itself, both lower-cased.
					if (PinyinUtil.getInstance().toPinyin(name.toString())
							.toLowerCase(Locale.getDefault()).startsWith(keyword)
							|| name.toString().toLowerCase(Locale.getDefault())
									.startsWith(keyword)) {
						filterContacts.add(cd);
					}
				}
				results.count = filterContacts.size();
				results.values = filterContacts;
				
			}
		} else {
			synchronized (this) {
				results.count = activity.userList.size();
				// Here the activity's own userList is returned, not a new list. SectionBuildTask
				// sorts the list it receives in place, so this case reorders userList itself.
				results.values = activity.userList;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence c,
			FilterResults results) {

		ArrayList<UserInfo> items = (ArrayList<UserInfo>) results.values;
		activity.setIndexBarViewVisibility(c == null ? null : c.toString());
		new SectionBuildTask(activity).execute(items);
	}

}
