/*
 * Shows project search results with the keyword highlighted by ContextUtil.highlightText in the
 * name, project number and location. It inflates the same row layout as ProjectAdapter2 but keeps
 * its views in a ProjectSearchViewHolder. setKeyword must be called before the list is refreshed
 * for the highlighting to follow a new search.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目搜索结果
 *
 */
public class ProjectSearchAdapter extends BaseAdapter {

	private List<Project> projects = new ArrayList<Project>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Null until setKeyword is called; it is read again on every getView call.
	 */
	private String keyword;

	public ProjectSearchAdapter(Context context, List<Project> projects) {
		this.context = context;
		this.projects = projects;
		inflater = LayoutInflater.from(context);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProjectSearchViewHolder holder = null;
		// A missing view or a missing tag both lead to a fresh inflation, so a holder exists
		// before binding.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ProjectSearchViewHolder();
			convertView = inflater.inflate(R.layout.item_search_porject, null);
			holder.projectName = (TextView) convertView
					.findViewById(R.id.item_project_name);
			holder.projectNumber = (TextView) convertView
					.findViewById(R.id.item_project_num);
			holder.projectLocation = (TextView) convertView
					.findViewById(R.id.item_project_location);
			convertView.setTag(holder);
		} else {
			holder = (ProjectSearchViewHolder) convertView.getTag();
		}

		Project project = projects.get(position);
		holder.projectName.setText(ContextUtil.highlightText(context, keyword,
				project.getName()));
		holder.projectNumber.setText(ContextUtil.highlightText(context, keyword,
				project.getProjectNo()));
		// Province and city are joined with no separator before highlighting, so highlightText
		// receives one combined string.
		holder.projectLocation.setText(ContextUtil.highlightText(context, keyword,
				project.getProvince() + project.getCity()));

		return convertView;
	}

}
