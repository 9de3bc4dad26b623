/*
 * Turns the history alarm list into rows of the item_histry_adapter layout, caching each row's
 * views in a HistoryAlarmHolder set as the view tag. Each row shows the alarm name, description,
 * project, device and alarm time as given, plus a level text taken from string resources.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.ershun.maintain.R;

import java.util.List;

public class HistoryAlarmAdapter extends BaseAdapter {


    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * The same list object HistoryAlarmFragment passes in and its callbacks append to, so new rows
     * appear once notifyDataSetChanged runs.
     */
    private List<AlarmBean> alarms;

    public HistoryAlarmAdapter(Context context, List<AlarmBean> alarms) {
        super();
        inflater = LayoutInflater.from(context);
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id shifts when rows are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryAlarmHolder holder;

        // The holder is reused only if the recycled row was tagged; a new row is inflated with a
        // null parent and tagged below.
        if (convertView != null && convertView.getTag() != null) {
            holder = (HistoryAlarmHolder) convertView.getTag();
        } else {
            holder = new HistoryAlarmHolder(this);
            convertView = inflater.inflate(R.layout.item_histry_adapter, null);
            holder.alarmView = (TextView) convertView.findViewById(R.id.item_tv_alarm);
            holder.hisAlarmView = (TextView) convertView.findViewById(R.id.item_tv_hisalarm);
            holder.descView = (TextView) convertView.findViewById(R.id.item_tv_dsr);
            holder.projectView = (TextView) convertView.findViewById(R.id.item_tv_pro);
            holder.facView = (TextView) convertView.findViewById(R.id.item_tv_fac);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_tv_date);

            convertView.setTag(holder);
        }

        AlarmBean alarmBean = alarms.get(position);

        holder.alarmView.setText(alarmBean.getNameCn());
        holder.descView.setText(alarmBean.getDesc());
        holder.projectView.setText(alarmBean.getProjectName());
        holder.facView.setText(alarmBean.getDeviceName());
        holder.dateView.setText(alarmBean.getAlarmTime());
        // Levels 1 to 3 pick the warning, alarm and malfunction strings; other levels set nothing
        // and leave any text from an earlier row.
        if(alarmBean.getLevel() == 1){
            holder.hisAlarmView.setText(R.string.warning);
        }
        if(alarmBean.getLevel() == 2){
            holder.hisAlarmView.setText(R.string.alarm);
        }
        if(alarmBean.getLevel() == 3){
            holder.hisAlarmView.setText(R.string.malfunction);
        }

        return convertView;
    }
}
