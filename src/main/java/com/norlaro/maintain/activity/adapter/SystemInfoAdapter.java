/*
 * Lists system information messages as rows of text and date, reusing views through a
 * SystemInfoViewHolder kept in the row tag. Each row's colour follows the item's view status: a
 * status of 0 paints both text and date with red_1, and any other value uses red_2.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoAdapter extends BaseAdapter {
	private List<SystemInformationItem> items = new ArrayList<SystemInformationItem>();
	private Context context;

	public SystemInfoAdapter(List<SystemInformationItem> items, Context context) {
		this.items = items;
		this.context = context;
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
	public View getView(int position, View v, ViewGroup arg2) {
		SystemInfoViewHolder holder;

		if(v == null){
			v= LayoutInflater.from(context).inflate(R.layout.item_systeminformation, null);
			holder=new SystemInfoViewHolder();
			holder.contentText = (TextView) v
					.findViewById(R.id.ii_rl_content);
			holder.dateText = (TextView) v
					.findViewById(R.id.ii_tv_date);
			holder.topicLayout = (RelativeLayout) v.findViewById(R.id.ii_rl_topic);
			v.setTag(holder);
		}else{
			holder = (SystemInfoViewHolder) v.getTag();
		}
		SystemInformationItem item = items.get(position);
		holder.contentText.setText(item.getComments());

		// Shows only the first ten characters of a non-empty submit time. A null or empty time
		// leaves the date text unset in this call.
		if (item.getSubmit_time() != null
				&& !"".equals(item.getSubmit_time())) {
			holder.dateText.setText(item.getSubmit_time().substring(0, 10));
		}
		// Both branches set the colour of both views, so a recycled row never keeps the previous
		// item's colour.
		if (item.getView_status() == 0) {
			holder.contentText.setTextColor(context.getResources().getColor(
					R.color.red_1));
			holder.dateText.setTextColor(context.getResources().getColor(
					R.color.red_1));
		} else {
			holder.contentText.setTextColor(context.getResources().getColor(
					R.color.red_2));
			holder.dateText.setTextColor(context.getResources().getColor(
					R.color.red_2));
		}

		
		return v;
	}

}
