/*
 * Feeds the activity's spList of status labels into the filter popup's status list. The row whose
 * index equals mPosition is drawn with the highlight colour and a tick. The adapter keeps no copy
 * of the data, so changes to spList or mPosition show only after notifyDataSetChanged, which
 * MyTaskStatusItemClickListener calls.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ershun.maintain.R;

public class MyTaskStatusAdapter extends BaseAdapter {

    final MyTaskActivity activity;

    public MyTaskStatusAdapter(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.spList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.spList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, and MyTaskFilterConfirmListener likewise maps status by
        // index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyTaskStatusViewHolder holder;

        // A view with no holder tag is inflated again rather than cast, which avoids a null
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new MyTaskStatusViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_monitor_project, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.tickIcon = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (MyTaskStatusViewHolder) convertView.getTag();
        }

        String text = activity.spList.get(position);
        holder.nameText.setText(text);

        // Every row resets both colour and tick, since a recycled view may still show a different
        // row's selection.
        if (activity.mPosition == position) {
            holder.nameText.setTextColor(activity.getResources().getColor(
                    R.color.text_color));
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(
                    R.color.text_3));
            holder.tickIcon.setVisibility(View.GONE);
        }
        return convertView;

    }

}
