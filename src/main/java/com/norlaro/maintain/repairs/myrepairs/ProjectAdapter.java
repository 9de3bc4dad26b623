/*
 * Lists the owner's projects in the filter popup, one row per entry in projectList. The row whose
 * index equals sPosition gets the highlight colour and a visible tick.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.repairs.myrepairs.adapter.ViewHolderUtil;
import com.ershun.maintain.R;

public class ProjectAdapter extends BaseAdapter {
	public ProjectAdapter(MyRepairActivity activity) {
		owner = activity;
	}

	@Override
	public int getCount() {
		return owner.projectList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. Text, colour and tick are set again below for
		// every position, so nothing carries over from a previous row.
		if (convertView == null) {
			convertView = owner.getLayoutInflater().inflate(R.layout.racty_repairs_project_item, parent, false);
		}
		TextView name = (TextView) ViewHolderUtil.findView(convertView, R.id.name);
		ImageView tick = (ImageView) ViewHolderUtil.findView(convertView, R.id.tick);
		name.setText(owner.projectList.get(position).getName());
		// A negative sPosition matches no row, so no row is ticked.
		if (owner.sPosition == position) {
			name.setTextColor(owner.getResources().getColor(R.color.text_color));
			tick.setVisibility(View.VISIBLE);
		} else {
			name.setTextColor(owner.getResources().getColor(R.color.text_3));
			tick.setVisibility(View.GONE);
		}
		return convertView;
	}

	final MyRepairActivity owner;
}
