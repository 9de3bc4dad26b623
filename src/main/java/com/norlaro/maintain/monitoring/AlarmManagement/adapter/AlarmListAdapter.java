/*
 * Turns the current-alarm list into rows of the item_adapter layout. getView reuses a recycled row
 * through the AlarmListHolder stored in its tag, and creates and tags a holder when there is none.
 * It then fills the name, description, project, device and time texts and picks a level icon. The
 * list is held by reference, so a caller that changes it must call notifyDataSetChanged to refresh
 * the rows.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.ershun.maintain.R;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<AlarmBean> alarms;

    public AlarmListAdapter(Context context, List<AlarmBean> alarms) {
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

        AlarmListHolder holder;

        // A row with no holder tag is inflated fresh; the setTag below lets later calls for this
        // view skip the findViewById lookups.
        if (convertView != null && convertView.getTag() != null) {
            holder = (AlarmListHolder) convertView.getTag();
        } else {
            holder = new AlarmListHolder(this);
            convertView = inflater.inflate(R.layout.item_adapter, null);
            holder.alarmNameView = (TextView) convertView.findViewById(R.id.item_tv_alarm);
            holder.levelIconView = (ImageView) convertView.findViewById(R.id.item_iv_alarm);
            holder.descView = (TextView) convertView.findViewById(R.id.item_tv_dsr);
            holder.projectView = (TextView) convertView.findViewById(R.id.item_tv_pro);
            holder.deviceView = (TextView) convertView.findViewById(R.id.item_tv_fac);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_tv_date);

            convertView.setTag(holder);
        }

        // Read again on every call, so the row always reflects the list's current contents at this
        // position.
        AlarmBean alarmBean = alarms.get(position);

        holder.alarmNameView.setText(alarmBean.getNameCn());
        holder.descView.setText(alarmBean.getDesc());
        holder.projectView.setText(alarmBean.getProjectName());
        holder.deviceView.setText(alarmBean.getDeviceName());
        holder.timeView.setText(alarmBean.getAlarmTime());
        // Levels 1, 2 and 3 select the warn, alarm and fault icons; any other level sets no image,
        // so the view keeps whatever it showed last.
        if(alarmBean.getLevel() == 1){
            holder.levelIconView.setImageResource(R.drawable.icon_warn);
        }
        if(alarmBean.getLevel() == 2){
            holder.levelIconView.setImageResource(R.drawable.icon_alarm);
        }
        if(alarmBean.getLevel() == 3){
            holder.levelIconView.setImageResource(R.drawable.icon_fault);
        }

        return convertView;
    }


}
