/*
 * Binds the activity's OperRecBean list to item_operating_record rows using view holders. getView
 * reuses a recycled row's holder, fills in name, time, device and content with empty text for
 * missing values, and loads the avatar through the activity's BitmapUtils. The list is held by
 * reference, so getCount and getItem always read the activity's current list.
 */
package com.norlaro.maintain.monitoring.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.OperRecBean;
import com.norlaro.maintain.monitoring.record.OperatingRecordActivity;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

/**
 * One row per operation log: who (avatar and name), when, on which device and what was done.
 * The list is kept by reference; the activity fills it and calls notifyDataSetChanged.
 */
public class OperRecordAdapter extends BaseAdapter {

    /**
     * The same list object the activity fills; no copy is made here.
     */
    private final List<OperRecBean> list;
    private final OperatingRecordActivity activity;
    private final LayoutInflater inflater;

    public OperRecordAdapter(List<OperRecBean> list, OperatingRecordActivity activity) {
        super();
        this.list = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position past the end of the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflating with a null parent means the item root's layout params aren't applied.
            convertView = inflater.inflate(R.layout.item_operating_record, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.oper_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.oper_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.oper_time);
            holder.deviceView = (TextView) convertView.findViewById(R.id.oper_device);
            holder.contentView = (TextView) convertView.findViewById(R.id.oper_content);
            convertView.setTag(holder);
        }

        OperRecBean bean = list.get(position);
        holder.nameView.setText(TextUtil.isEmpty(bean.getMing()) ? "" : bean.getMing());
        holder.timeView.setText(TextUtil.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime());
        // Device shown as "name/number" when both are known.
        StringBuilder device = new StringBuilder();
        if (!TextUtil.isEmpty(bean.getDeviceName())) {
            device.append(bean.getDeviceName());
        }
        if (!TextUtil.isEmpty(bean.getDeviceNo())) {
            // The slash only joins two parts: name alone gives "Pump", number alone gives "P-01",
            // both give "Pump/P-01".
            if (device.length() > 0) {
                device.append("/");
            }
            device.append(bean.getDeviceNo());
        }
        holder.deviceView.setText(device.toString());
        holder.contentView.setText(TextUtil.isEmpty(bean.getContent()) ? "" : bean.getContent());
        // Rows are reused, so the default head is set before a stored avatar is loaded.
        holder.avatarView.setImageResource(R.drawable.default_person_head_icon);
        if (!TextUtil.isEmpty(bean.getAvatar())) {
            // The image URL is ServerConfig.avatarUrl with the stored avatar path appended.
            activity.getBitmapUtils().display(holder.avatarView, ServerConfig.avatarUrl + bean.getAvatar());
        }
        return convertView;
    }

    /**
     * Caches the five child views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView deviceView;
        TextView contentView;
    }
}
