/*
 * Turns a shared list of AlarmBean objects into rows of the item_alarm_detail_htry layout. Each
 * row shows the alarm time cut to sixteen characters and a text label chosen by alarm level, with
 * its two text views held in an AlarmDetailHolder.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

public class AlarmDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<AlarmBean> alarms;

    public AlarmDetailAdapter(Context context, List<AlarmBean> alarms) {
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
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmDetailHolder holder;
        // A recycled row is reused only when it carries a holder as its tag; otherwise a fresh row
        // is inflated and its views are looked up.
        if (convertView != null && convertView.getTag() != null) {
            holder = (AlarmDetailHolder) convertView.getTag();
        } else {
            holder = new AlarmDetailHolder(this);
            convertView = inflater.inflate(R.layout.item_alarm_detail_htry, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_tv_time);
            holder.levelView = (TextView) convertView.findViewById(R.id.item_tv_alarm);
        }
        AlarmBean bean = alarms.get(position);
        String timeF = "";
        if (!TextUtil.isEmpty(bean.getAlarmTime())){
            // Keeps characters 0 to 15, so a 19-character time loses its last three; a non-empty
            // time shorter than 16 characters makes substring throw
            // StringIndexOutOfBoundsException.
            timeF = bean.getAlarmTime().substring(0,16);
            holder.timeView.setText(timeF);
        }
        // Levels 1, 2 and 3 map to the Chinese labels for warning, alarm and fault; any other
        // level leaves the label text as it was.
        switch (bean.getLevel()){
            case 1:
                holder.levelView.setText("警告");
                break;
            case 2:
                holder.levelView.setText("报警");
                break;
            case 3:
                holder.levelView.setText("故障");
                break;
        }

        return convertView;
    }
}
