/*
 * Fills a list with the status names in activity.spList and ticks the one at activity.mPosition.
 * Each row keeps a MonitorProjectViewHolder in its tag so later binds skip findViewById.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ershun.maintain.R;

public class MonitorProjectAdapter extends BaseAdapter{

	final MyRepairsActivity activity;

	public MonitorProjectAdapter(MyRepairsActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.spList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.spList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		MonitorProjectViewHolder holder=null;
		// A recycled view without a tag is inflated again as if it were new, so the cast in the
		// else branch only ever sees views that carry a holder.
		if(convertView==null||convertView.getTag()==null){
			holder = new MonitorProjectViewHolder(activity);
			convertView=activity.getLayoutInflater().inflate(R.layout.item_monitor_project, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.name);
			holder.tickView=(ImageView)convertView.findViewById(R.id.tick);
			convertView.setTag(holder);
		}else {
			holder = (MonitorProjectViewHolder) convertView.getTag();
		}
		String name = activity.spList.get(index);
		holder.nameView.setText(name);
		// Only the row equal to mPosition gets the tick and the main text colour; mPosition -1
		// leaves every row unticked.
		if (activity.mPosition==index) {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_color));
			holder.tickView.setVisibility(View.VISIBLE);
		}else {
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
			holder.tickView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
