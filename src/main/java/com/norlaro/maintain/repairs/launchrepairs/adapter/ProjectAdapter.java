/*
 * Lists projects by name and marks the one whose id equals the static ChoosePrjctActivity.id with
 * a visible tick and green text. Rows are recycled through a ProjectViewHolder kept as the view
 * tag. The adapter reads straight from the list it was given, so the highlight follows the current
 * static id each time rows are drawn.
 */
package com.norlaro.maintain.repairs.launchrepairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.repairs.launchrepairs.ChoosePrjctActivity;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private Context context;
    private List<Project> projects = new ArrayList<Project>();

    public ProjectAdapter(Context context, List<Project> projects) {
        super();
        this.context = context;
        // Holds the caller's list itself, so changes made to it show up once the adapter is
        // notified.
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        // Rows lacking a holder tag are inflated again instead of reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ProjectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_monitor_project, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.tickView = (ImageView) convertView.findViewById(R.id.tick);

            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        final Project project = projects.get(position);
        // Both branches set the tick visibility and the text color, because a recycled row may
        // still carry the previous row's highlight.
        if(project.getId() == ChoosePrjctActivity.id) {
            holder.tickView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_green));
        } else {
            holder.tickView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_3));
        }
        holder.nameView.setText(project.getName());

        return convertView;
    }
}
