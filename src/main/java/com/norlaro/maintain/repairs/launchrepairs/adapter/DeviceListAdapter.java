/*
 * Feeds device rows to a ListView, each showing a DeviceBean's name, device number, model number
 * and part type. The adapter reads straight from the list it was given. getView reuses recycled
 * rows through a DeviceViewHolder kept as the row's tag, so the views are looked up only when a
 * row is first inflated.
 */
package com.norlaro.maintain.repairs.launchrepairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.DeviceBean;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private String modelName;
    private List<DeviceBean> deviceList = new ArrayList<DeviceBean>();

    public DeviceListAdapter(Context context, List<DeviceBean> deviceList, String modelName) {
        super();
        this.context = context;
        // Keeps the caller's list itself in place of the initial empty one, so later changes to
        // that list are what getCount and getView see.
        this.deviceList = deviceList;
        this.modelName = modelName;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled row without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new DeviceViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.racty_choose_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.serialView = (TextView) convertView.findViewById(R.id.serial_number);
            holder.modelView = (TextView) convertView.findViewById(R.id.device_model);
            holder.seatView = (TextView) convertView.findViewById(R.id.seat);

            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        final DeviceBean bean = deviceList.get(position);

        holder.nameView.setText(bean.getName());
        // String.valueOf hands setText text, so a numeric device number is shown as digits instead
        // of being read as a resource id.
        holder.serialView.setText(String.valueOf(bean.getDeviceNo()));
        holder.modelView.setText(bean.getModelNum());
        holder.seatView.setText(bean.getPartType());
        return convertView;
    }
}
