/*
 * Lists MonitorLineChartActy's keys by Chinese name, marking the key whose id equals checkedId
 * with a tick and the darker text color. Rows are recycled through a ProjectViewHolder stored in
 * the view tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.ershun.maintain.R;

public class MonitorProjectAdapter extends BaseAdapter{
	final MonitorLineChartActy activity;
	public MonitorProjectAdapter(MonitorLineChartActy acty) {
		activity = acty;
	}

	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is returned as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder = null;
		// A recycled view without a holder tag is inflated anew, like a missing view.
		if(convertView == null || convertView.getTag() == null){
			holder = new ProjectViewHolder(activity);
			convertView= activity.getLayoutInflater().inflate(R.layout.item_monitor_project,null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.tickImage = (ImageView) convertView.findViewById(R.id.tick);
			convertView.setTag(holder);
		}else{
			holder = (ProjectViewHolder) convertView.getTag();
		}

		Key key = activity.list.get(position);
		holder.nameText.setText(key.getNameCn());

		// Each branch sets both the color and the tick, because a recycled row may have been the
		// checked one.
		if(activity.checkedId == key.getId()){
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color));
			holder.tickImage.setVisibility(View.VISIBLE);
		}else{
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_3));
			holder.tickImage.setVisibility(View.GONE);
		}
		return convertView;
	}
}
