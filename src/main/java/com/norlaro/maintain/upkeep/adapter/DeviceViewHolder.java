/*
 * Caches the checkbox and four text views of one device row so DeviceListAdapter can refill a
 * recycled row without looking them up again.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class DeviceViewHolder {
	public CheckBox checkBox;
	public TextView deviceName;
	public TextView serialNumber;
	public TextView deviceModel;
	public TextView seat;
	final DeviceListAdapter adapter;

	public DeviceViewHolder(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
