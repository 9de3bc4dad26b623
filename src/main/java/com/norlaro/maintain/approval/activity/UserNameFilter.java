/*
 * Filters ProcurementApprovalActivity's userList by typed prefix and hands the matches to a new
 * UserIndexTask to be sectioned again. Per the Filter contract, performFiltering runs on a worker
 * thread and publishResults on the main thread.
 */
package com.norlaro.maintain.approval.activity;

import android.widget.Filter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNameFilter extends Filter {
	final ProcurementApprovalActivity activity;

	public UserNameFilter(ProcurementApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		String filterString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());

		FilterResults results = new FilterResults();

		// A null or empty constraint returns userList itself, not a copy, so the task then sorts
		// that list in place.
		if (constraint == null || constraint.toString().length() <= 0) {
			synchronized (this) {
				results.count = activity.userList.size();
				results.values = activity.userList;
			}
		} else {
			final ArrayList<UserInfo> list = new ArrayList<>();
			final ArrayList<UserInfo> nlist = activity.userList;
			int count = nlist.size();

			UserInfo filterableString;

			synchronized (this) {
				for (int i = 0; i < count; i++) {
					filterableString = nlist.get(i);
					String userName = filterableString.getShowName();

					// A user matches when the lower-cased pinyin or the lower-cased name starts
					// with the text; for example, typing an matches the shown name Anna through
					// the name check.
					if (PinyinUtil.getInstance().toPinyin(userName.toString())
							.toLowerCase(Locale.getDefault()).startsWith(filterString)
							|| userName.toString().toLowerCase(Locale.getDefault())
									.startsWith(filterString)) {
						list.add(filterableString);
					}
				}

				results.count = list.size();
				results.values = list;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<UserInfo> list = (ArrayList<UserInfo>) results.values;
		// Index bar visibility is set from the raw constraint before the list is rebuilt.
		activity.setIndexBarViewVisibility(constraint == null ? null : constraint.toString());
		new UserIndexTask(activity).execute(list);
	}
};
