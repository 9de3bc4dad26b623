/*
 * Lists projects by name and supports type-ahead filtering. filteredProjects holds what is shown
 * and allProjects the full set; both start as the same list, and ProjectFilter swaps
 * filteredProjects for its results and refreshes the list.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.ershun.maintain.R;

import java.util.List;

/**
 * 项目列表适配器
 */
public class ProjectAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	/**
	 * Read by getCount, getItem and getView; replaced by ProjectFilter.publishResults after each
	 * filter run.
	 */
	List<Project> filteredProjects;
	/**
	 * Full set searched by every filter run; never replaced in this class.
	 */
	List<Project> allProjects;

	public ProjectAdapter(Context context, List<Project> items) {
		this.filteredProjects = items;
		allProjects = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return filteredProjects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return filteredProjects.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		LabelHolder holder = null;
		if (arg1 == null) {
			holder = new LabelHolder(this);
			arg1 = inflater.inflate(R.layout.project_item, null);
			holder.label = (TextView) arg1.findViewById(R.id.text1);
			arg1.setTag(holder);
		} else {
			holder = (LabelHolder) arg1.getTag();
		}
		Project project = filteredProjects.get(arg0);
		holder.label.setText(project.getName());
		return arg1;
	}

	@Override
	public Filter getFilter() {
		// Each call builds a new filter bound to this adapter.
		return new ProjectFilter(this);
	}
}
