/*
 * List adapter for the project column of MyCopyActivity's filter popup, reading projectList and
 * sPosition straight from the activity. Rows are recycled through a ProjectViewHolder kept in the
 * view tag. The row whose index equals sPosition is drawn in text_color with its tick shown, and
 * every other row in text_3 with the tick gone. ProjectItemClickListener changes sPosition and
 * calls notifyDataSetChanged to move the tick.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.ershun.maintain.R;

public class ProjectAdapter extends BaseAdapter {

    final MyCopyActivity activity;

    public ProjectAdapter(MyCopyActivity activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProjectViewHolder projectViewHolder;
        // A recycled view without a holder tag is replaced by a new inflation, so reuse only
        // happens for rows built here.
        if (view == null || view.getTag() == null) {
            projectViewHolder = new ProjectViewHolder(activity);
            view = activity.getLayoutInflater().inflate(R.layout.racty_repairs_project_item, null);
            projectViewHolder.nameText = (TextView) view.findViewById(R.id.name);
            projectViewHolder.tickIcon = (ImageView) view.findViewById(R.id.tick);
            view.setTag(projectViewHolder);
        } else {
            projectViewHolder = (ProjectViewHolder) view.getTag();
        }

        Project project = activity.projectList.get(position);

        String name = project.getName();

        projectViewHolder.nameText.setText(name);
        // After a reset sPosition is -4, which matches no row, so nothing is ticked.
        if (activity.sPosition == position) {
            projectViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color));
            projectViewHolder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            projectViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.text_3));
            projectViewHolder.tickIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
