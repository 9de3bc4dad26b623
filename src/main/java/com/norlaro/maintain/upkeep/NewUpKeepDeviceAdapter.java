/*
 * Feeds the list of devices chosen for a new maintenance record. It reads straight from the
 * activity's device list, so any change to that list shows after notifyDataSetChanged. Each row
 * shows number, name and part type. Each row also has a delete icon whose listener removes that
 * row from the same list.
 */
package com.norlaro.maintain.upkeep;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.ershun.maintain.R;

/**
 * 保养-新建-已选设备列表适配器
 */
class NewUpKeepDeviceAdapter extends BaseAdapter {

    final NewUpKeep activity;

    NewUpKeepDeviceAdapter(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so after a removal the same id names a different device.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewUpKeepDeviceViewHolder holder;
        // A recycled view without a holder tag is treated like no view at all and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new NewUpKeepDeviceViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_delete_device, null);
            holder.numberTV = ((TextView) convertView.findViewById(R.id.device_num));
            holder.nameTV = ((TextView) convertView.findViewById(R.id.device_name));
            holder.partTV = ((TextView) convertView.findViewById(R.id.device_paty));
            holder.deleteIV = ((ImageView) convertView.findViewById(R.id.delete_image));
            convertView.setTag(holder);
        } else {
            holder = (NewUpKeepDeviceViewHolder) convertView.getTag();
        }

        //设备列表数据
        DeviceInfo entity = activity.deviceList.get(position);
        holder.nameTV.setText(entity.getName());
        holder.numberTV.setText(entity.getDeviceNo());
        holder.partTV.setText(entity.getPartType());

        //删除当前行数据
        holder.deleteIV.setOnClickListener(new NewUpKeepDeviceDeleteClickListener(this, position));
        return convertView;
    }

}
