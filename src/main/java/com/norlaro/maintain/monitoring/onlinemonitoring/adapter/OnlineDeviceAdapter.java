/*
 * Lists monitored devices, each row showing a name, device number, model number and an online or
 * offline icon. Rows are inflated once and reused through an OnlineDeviceViewHolder kept in the
 * view tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

//在线监测设备的Adapter
public class OnlineDeviceAdapter extends BaseAdapter {
	private Context context;
	private List<MonitorOnlineDevice> devices = new ArrayList<MonitorOnlineDevice>();

	public OnlineDeviceAdapter(Context context, List<MonitorOnlineDevice> devices) {
		this.context = context;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineDeviceViewHolder holder = null;
		// A view without a holder tag is not reused; a new row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			holder = new OnlineDeviceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_onlinemonitor, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.typeIconView = (ImageView) convertView.findViewById(R.id.type_image);
			holder.numberText = (TextView) convertView.findViewById(R.id.number);
			holder.modelText = (TextView) convertView.findViewById(R.id.model);
			convertView.setTag(holder);
		}
		else {
			holder = (OnlineDeviceViewHolder) convertView.getTag();
		}

		MonitorOnlineDevice device = devices.get(position);
		// Text fields are set only for non-empty values, so an empty field leaves whatever text
		// the row already shows.
		if (!TextUtil.isEmpty(device.getName())) {
			holder.titleText.setText(device.getName());
		}
		// Only a state equal to "online" picks the online icon; null, the string "null" or any
		// other state shows the offline icon.
		if(device.getState()!=null && device.getState()!= "null" && device.getState().equals("online")){
			holder.typeIconView.setImageResource(R.drawable.monitor_device_online);
		}else {
			holder.typeIconView.setImageResource(R.drawable.monitor_device_unline);
		}
		if (!TextUtil.isEmpty(device.getDeviceNo())) {
			holder.numberText.setText(device.getDeviceNo());
		}
		if (!TextUtil.isEmpty(device.getModelNum())) {
			holder.modelText.setText(device.getModelNum());
		}

		return convertView;
	}
}
