/*
 * Feeds the activity's projectList into the filter popup's project list. Each row shows the
 * project name, with a tick on the row whose index equals sPosition. The adapter holds no data of
 * its own, so callers change projectList or sPosition and then call notifyDataSetChanged, as
 * MyTaskProjectItemClickListener does.
 */
package com.norlaro.maintain.repairs.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ershun.maintain.R;

public class MyTaskProjectAdapter extends BaseAdapter {

    final MyTaskActivity activity;

    public MyTaskProjectAdapter(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.projectList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.projectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift if projectList is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyTaskProjectViewHolder holder;

        // A recycled view without a holder tag is inflated afresh like a missing one. Otherwise
        // its cached holder spares the findViewById lookups.
        if (convertView == null || convertView.getTag() == null) {
            holder = new MyTaskProjectViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.racty_repairs_project_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.tickIcon = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (MyTaskProjectViewHolder) convertView.getTag();
        }

        String text = activity.projectList.get(position).getName();
        holder.nameText.setText(text);

        // Both branches set colour and tick visibility, because a recycled row may still carry
        // another position's selected look.
        if (activity.sPosition == position) {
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
