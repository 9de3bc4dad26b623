/*
 * Adapts SwitchDeviceActy's device list into rows showing name, number and model. The row whose
 * position equals checkId gets a tick and green text. Rows are recycled through a
 * SwitchDeviceViewHolder kept in the view tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

public class SwitchDeviceAdapter extends BaseAdapter{
	final SwitchDeviceActy activity;
	public SwitchDeviceAdapter(SwitchDeviceActy acty) {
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
		SwitchDeviceViewHolder holder = null;
		// A recycled view without a holder tag is treated like no view and inflated afresh.
		if(convertView == null || convertView.getTag() == null){
			holder = new SwitchDeviceViewHolder(this);
			convertView= activity.getLayoutInflater().inflate(R.layout.item_monitor_switch_device,null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.tickImage = (ImageView) convertView.findViewById(R.id.tick);
			holder.numText = (TextView) convertView.findViewById(R.id.num);
			holder.modelText = (TextView) convertView.findViewById(R.id.model);
			convertView.setTag(holder);
		}else{
			holder = (SwitchDeviceViewHolder) convertView.getTag();
		}

		MonitorOnlineDevice dev = activity.list.get(position);
		// checkId is a list position, not a device id; below zero no row is selected and the
		// colors are not touched at all.
		if(activity.checkId >=0){
			// Both branches set the tick and all three colors, because a recycled row may still
			// carry the selected styling of another position.
			if(position == activity.checkId){
				holder.tickImage.setVisibility(View.VISIBLE);
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_green));
				holder.modelText.setTextColor(activity.getResources().getColor(R.color.device_model_green));
				holder.numText.setTextColor(activity.getResources().getColor(R.color.device_model_green));
			}else{
				holder.tickImage.setVisibility(View.INVISIBLE);
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_3));
				holder.modelText.setTextColor(activity.getResources().getColor(R.color.text_3));
				holder.numText.setTextColor(activity.getResources().getColor(R.color.text_3));
			}
		}

		holder.nameText.setText(dev.getName());
		// Number and model are written only when non-empty, each behind its Chinese label, so a
		// model "X1" shows as "型号：X1".
		if(!TextUtil.isEmpty(dev.getDeviceNo()))
			holder.numText.setText(new StringBuffer().append("编号：").append(dev.getDeviceNo()).toString());
		if(!TextUtil.isEmpty(dev.getModelNum()))
			holder.modelText.setText(new StringBuffer().append("型号：").append(dev.getModelNum()).toString());
		return convertView;
	}
}
