/*
 * Filters a ProjectAdapter's projects by prefix: performFiltering picks the matches and
 * publishResults installs them as the adapter's shown list and notifies it.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.Filter;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectFilter extends Filter {
	final ProjectAdapter adapter;

	public ProjectFilter(ProjectAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// The prefix and the names are both lowercased with the default locale, so matching
		// ignores case.
		String prefixString = prefix == null ? "" : prefix.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		final List<Project> matchValues = new ArrayList<Project>();

		// A project matches when either its pinyin form or its plain name starts with the prefix,
		// so "al" matches a project named "Alpha".
		if (prefix != null && prefix.toString().length() > 0) {
			synchronized (this) {
				// 按拼音或名称前缀匹配
				for (Project project : adapter.allProjects) {
					String value = PinyinUtil.getInstance().toPinyin(project.getName()).toLowerCase(Locale.getDefault());
					if (value.startsWith(prefixString) || project.getName().toLowerCase(Locale.getDefault()).startsWith(prefixString)) {
						matchValues.add(project);
					}
				}
			}

			results.count = matchValues.size();
			results.values = matchValues;
		} else {
			// A null or empty prefix returns the full list itself, not a copy, so the adapter
			// shows allProjects again.
			synchronized (this) {
				results.count = adapter.allProjects.size();
				results.values = adapter.allProjects;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.filteredProjects = (List<Project>) results.values;
		adapter.notifyDataSetChanged();
	}
}
