/*
 * Fills a grid with one cell per JurisdictionInfo, each showing its image resource and its name.
 * The activity is used only to get a LayoutInflater.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.bean.JurisdictionInfo;
import com.ershun.maintain.R;

import java.util.List;

/**
 * 首页导航宫格适配器：每格显示权限的图标和名称
 */
public class JurisdictionAdapter extends BaseAdapter {
	private List<JurisdictionInfo> items;
	private LayoutInflater inflater;

	public JurisdictionAdapter(List<JurisdictionInfo> items, MaintainHomeActivity activity) {
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the grid's layout parameters from
			// the XML without attaching the view yet; the grid adds it itself.
			convertView = inflater.inflate(R.layout.jurisdiction_grid_item, parent, false);
		}
		// No holder is kept, so both views are looked up again on every bind, including reused
		// cells.
		ImageView icon = (ImageView) convertView.findViewById(R.id.jurisdiction_icon);
		TextView name = (TextView) convertView.findViewById(R.id.jurisdiction_name);
		JurisdictionInfo info = items.get(position);
		icon.setImageResource(info.getImageId());
		name.setText(info.getName());
		return convertView;
	}
}
