/*
 * List adapter for the status column of MyCopyActivity's filter popup, drawing the labels in
 * spList. Rows are recycled through a StatusViewHolder kept in the view tag. The row at mPosition
 * gets text_color and a visible tick, and the other rows get text_3 with the tick hidden.
 * StatusItemClickListener updates mPosition and calls notifyDataSetChanged to move the tick.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ershun.maintain.R;

public class StatusAdapter extends BaseAdapter {

    final MyCopyActivity activity;

    public StatusAdapter(MyCopyActivity activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StatusViewHolder statusHolder;
        // A new row is inflated only when there is no recycled view that carries a holder.
        if (view == null || view.getTag() == null) {
            statusHolder = new StatusViewHolder(activity);
            view = activity.getLayoutInflater().inflate(R.layout.item_monitor_project, null);
            statusHolder.nameText = (TextView) view.findViewById(R.id.name);
            statusHolder.tickIcon = (ImageView) view.findViewById(R.id.tick);
            view.setTag(statusHolder);
        } else {
            statusHolder = (StatusViewHolder) view.getTag();
        }

       String name = activity.spList.get(position);

        statusHolder.nameText.setText(name);
        // When initPupState sets mPosition to -4, no index matches, so every row is unticked.
        if (activity.mPosition == position) {
            statusHolder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color));
            statusHolder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            statusHolder.nameText.setTextColor(activity.getResources().getColor(R.color.text_3));
            statusHolder.tickIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
