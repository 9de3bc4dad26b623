/*
 * Lists projects as rows of name, project number and location, reusing row views through a
 * ProjectViewHolder kept in each view's tag. Values are shown as plain text with no keyword
 * highlighting.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter2 extends BaseAdapter {

	private List<Project> projects = new ArrayList<Project>();
	private LayoutInflater inflater;

	public ProjectAdapter2(Context context, List<Project> projects) {
		this.projects = projects;
		inflater = LayoutInflater.from(context);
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

		ProjectViewHolder holder = null;
		// A recycled view without a tag is treated like a missing one and inflated again, so a
		// holder exists before binding.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ProjectViewHolder();
			convertView = inflater.inflate(R.layout.item_search_porject, null);
			holder.projectName = (TextView) convertView
					.findViewById(R.id.item_project_name);
			holder.projectNumber = (TextView) convertView
					.findViewById(R.id.item_project_num);
			holder.projectLocation = (TextView) convertView
					.findViewById(R.id.item_project_location);
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}

		Project project = projects.get(position);

		holder.projectName.setText(project.getName());
		holder.projectNumber.setText(project.getProjectNo());
		// Location joins province and city with no separator, e.g. "Zhejiang" and "Hangzhou" give
		// "ZhejiangHangzhou".
		holder.projectLocation.setText(project.getProvince() + project.getCity());

		return convertView;
	}

}
