/*
 * Lists projects by name, giving a tick and green text to the project whose id equals
 * MonitorChooseProject.id; all others get no tick and the default text colour. Rows are inflated
 * once and reused through a ProjectViewHolder kept in the view tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorChooseProject;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

//项目
public class ProjectAdapter extends BaseAdapter {
    private Context context;
    private List<Project> projects = new ArrayList<Project>();

    public ProjectAdapter(Context context, List<Project> projects) {
        this.context = context;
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
        ProjectViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ProjectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_monitor_project, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.tickView = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        }
        else {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        Project project = projects.get(position);

        //标识选中的项目
        if (project.getId() == MonitorChooseProject.id) {
            holder.tickView.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_green));
        }
        else {
            holder.tickView.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_3));
        }

        // The name is set unconditionally, unlike the empty checks in the other adapters.
        holder.nameText.setText(project.getName());
        return convertView;
    }
}
