/*
 * Filters ChoosePrjctActivity's projects by prefix. performFiltering matches the typed text
 * against each normalList project's name and its pinyin form. publishResults refills activity.list
 * with the matches and refreshes the adapter. Both sides are lowercased in the default locale
 * before comparing.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.Filter;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectNameFilter extends Filter {
	final ChoosePrjctActivity activity;

	public ProjectNameFilter(ChoosePrjctActivity activity) {
		this.activity = activity;
	}

	protected FilterResults performFiltering(CharSequence filter) {
		String filterString = filter == null ? "" : filter.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();

		// An empty filter returns a copy of activity.list rather than normalList.
		if (filter == null || filter.toString().length() <= 0) {
			synchronized (this) {
				results.count = activity.list.size();
				results.values = new ArrayList<Project>(activity.list);
			}
			return results;
		}

		synchronized (this) {
			ArrayList<Project> filterList = new ArrayList<Project>();
			for (Project appData : activity.normalList) {
				String projectName = appData.getName();

				String pinYinName = PinyinUtil.getInstance().toPinyin(projectName.toString());

				// A project matches when either form starts with the text. For example, typing zh
				// matches a name whose pinyin starts with zh, as well as a name that itself starts
				// with zh.
				if (pinYinName.toLowerCase(Locale.getDefault()).startsWith(filterString)
						|| projectName.toString().toLowerCase(Locale.getDefault()).startsWith(filterString)) {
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
		ArrayList<Project> filteredList = (ArrayList<Project>) filterResults.values;
		
		// The list is refilled in place rather than replaced, so every holder of this reference
		// sees the results.
		activity.list.clear();
		activity.list.addAll(filteredList);
		activity.adapter.notifyDataSetChanged();
		
	}

}
