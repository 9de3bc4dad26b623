/*
 * Feeds a list with device rows showing name, serial number, model and project, where the first
 * three are passed through ContextUtil.highlightText with the current keyword. The caller sets the
 * keyword with setKeyword and then refreshes the list. getView reads the keyword at bind time, so
 * rows bound earlier keep their old highlighting until they are bound again.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备搜索结果
 *
 */
public class DeviceAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference, so later changes to it appear once the adapter is told
	 * to refresh.
	 */
	private List<Device> devices = new ArrayList<Device>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Null until setKeyword is called; passed unchanged to highlightText.
	 */
	private String keyword;

	public DeviceAdapter(Context context, List<Device> projects) {
		this.context = context;
		this.devices = projects;
		inflater = LayoutInflater.from(context);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int i) {
		return devices.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is just the position, so ids shift whenever the list changes.
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {

		// A recycled row already carries its DeviceViewHolder as its tag, so only a fresh row is
		// inflated and has its four TextViews looked up.
		if (v == null) {
			DeviceViewHolder holder = new DeviceViewHolder(this);
			v = inflater.inflate(R.layout.search_device_listitem, null);
			holder.deviceName = (TextView) v.findViewById(R.id.device_name);
			holder.serialNumber = (TextView) v.findViewById(R.id.serial_number);
			holder.deviceModel = (TextView) v.findViewById(R.id.device_model);
			holder.projectName = (TextView) v.findViewById(R.id.project);
			v.setTag(holder);
		}

		Device d = devices.get(i);
		DeviceViewHolder holder = (DeviceViewHolder) v.getTag();
		holder.deviceName
				.setText(ContextUtil.highlightText(context, keyword, d.getName()));
		holder.serialNumber.setText(ContextUtil.highlightText(context, keyword,
				d.getDeviceNo()));
		// Joins brand and model number with one space, e.g. brand X and number 200 give "X 200",
		// before highlighting.
		String model = d.getDeviceModel().getBrand() + " "
				+ d.getDeviceModel().getModelNum();
		holder.deviceModel.setText(ContextUtil.highlightText(context, keyword, model));

		// The project line shows the device's project, or is cleared when it has none.
		if (d.getProject() != null) {
			holder.projectName.setText(d.getProject().getName());
		} else {
			holder.projectName.setText("");
		}
		return v;
	}

}
