/*
 * Fills a list with the names of activity.projectList and ticks the project at activity.sPosition.
 * Each row keeps a ProjectViewHolder in its tag so later binds reuse its views.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.ershun.maintain.R;

public class ProjectAdapter extends BaseAdapter{

	final MyRepairsActivity activity;

	public ProjectAdapter(MyRepairsActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.projectList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.projectList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ProjectViewHolder holder=null;
		// A recycled view without a tag is inflated again, so the cast in the else branch only
		// sees views that carry a holder.
		if(convertView==null||convertView.getTag()==null){
			holder = new ProjectViewHolder(activity);
			convertView=activity.getLayoutInflater().inflate(R.layout.racty_repairs_project_item, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.name);
			holder.tickView=(ImageView)convertView.findViewById(R.id.tick);
			convertView.setTag(holder);
		}else {
			holder = (ProjectViewHolder) convertView.getTag();
		}
		String name = activity.projectList.get(index).getName();
		holder.nameView.setText(name);
		// Only the row equal to sPosition is ticked; a negative sPosition leaves every row
		// unticked.
		if (activity.sPosition==index) {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_color));
			holder.tickView.setVisibility(View.VISIBLE);
		}else {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
			holder.tickView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
