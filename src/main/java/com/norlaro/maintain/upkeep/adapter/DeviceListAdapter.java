/*
 * Feeds a selection list of devices, one row per DeviceInfo, recycling row views through a
 * DeviceViewHolder kept in each view's tag. Each row shows the device's name, number and part
 * type, plus the single model string given to the constructor. Its checkbox mirrors whether the
 * device is in the shared static UpkeepChooseDev.checkedList, so selection state lives outside
 * this adapter.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlaro.maintain.upkeep.UpkeepChooseDev;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    /**
     * Shown as the model on every row; it is not read from the devices.
     */
    private String model;

    public DeviceListAdapter(Context context, List<DeviceInfo> devices, String model) {
        this.context = context;
        this.devices = devices;
        this.model = model;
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
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder deviceViewHolder = null;
        // A recycled view without a holder tag is treated like no view and inflated fresh.
        if (null == convertView || null == convertView.getTag()) {
            deviceViewHolder = new DeviceViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosedev, null);
            deviceViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            deviceViewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            deviceViewHolder.serialNumber = (TextView) convertView.findViewById(R.id.serial_number);
            deviceViewHolder.deviceModel = (TextView) convertView.findViewById(R.id.device_model);
            deviceViewHolder.seat = (TextView) convertView.findViewById(R.id.seat);
            convertView.setTag(deviceViewHolder);
        } else {
            deviceViewHolder = (DeviceViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = devices.get(position);
        // The checkbox is set both ways because a recycled row still shows the checked state of
        // the device it held before.
        if (UpkeepChooseDev.checkedList.contains(deviceInfo)) {
            deviceViewHolder.checkBox.setChecked(true);
        } else {
            deviceViewHolder.checkBox.setChecked(false);
        }
        deviceViewHolder.deviceName.setText(deviceInfo.getName());
        deviceViewHolder.serialNumber.setText(deviceInfo.getDeviceNo());
        deviceViewHolder.deviceModel.setText(model);
        deviceViewHolder.seat.setText(deviceInfo.getPartType());
        return convertView;
    }
}
