/*
 * Lists tasks, one row per TaskEntity, showing title, a status icon, a date line, the creator, the
 * task type description and a device line. The status code picks both the icon and what the date
 * line says. Rows are recycled through a TaskViewHolder kept in the view's tag.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private Context context;
    private List<TaskEntity> tasks = new ArrayList<>();
    /**
     * Indexed directly by status code, so codes 0 to 5 map to these six icons in order.
     */
    private int[] statusIcons = {R.drawable.upkeep_be_announced, R.drawable.upkeep_be_execute, R.drawable.upkeep_be_confirmed,
            R.drawable.upkeep_be_completed, R.drawable.upkeep_be_cancled, R.drawable.upkeep_be_suspend};

    public TaskListAdapter(Context context, List<TaskEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder viewHolder = null;
        // A recycled view without a holder tag is inflated fresh.
        if (null == convertView || null == convertView.getTag()) {
            viewHolder = new TaskViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_iexectuor, null, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.upkeep = (TextView) convertView.findViewById(R.id.upkeep);
            viewHolder.device = (TextView) convertView.findViewById(R.id.device);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder) convertView.getTag();
        }
        TaskEntity task = tasks.get(position);
        viewHolder.title.setText(task.getTitle());
        // The date line starts empty, so codes 0 and 4 and unknown codes show no date.
        StringBuffer sb = new StringBuffer();
        // The status code must be a decimal string; Integer.valueOf throws NumberFormatException
        // for anything else.
        switch (Integer.valueOf(task.getStatus().getCode())) {
            case 0:
                viewHolder.image.setImageResource(statusIcons[0]);
                break;
            case 1:
                viewHolder.image.setImageResource(statusIcons[1]);
                // Keeps only the first 10 characters of the publish time, which must be at least
                // that long.
                sb.append(task.getPublishTime().substring(0, 10));
                break;
            case 2:
                viewHolder.image.setImageResource(statusIcons[2]);
                sb.append(task.getPublishTime().substring(0, 10));
                break;
            case 3:
                viewHolder.image.setImageResource(statusIcons[3]);
                // Completed tasks show the completion date followed by the finish label; code 5
                // does the same with the stop label.
                sb.append(task.getCompleteTime().substring(0, 10)).append(
                        context.getResources().getString(R.string.finish));
                break;
            // Code 4 sets only its icon; with no date, the time text is cleared.
            case 4:
                viewHolder.image.setImageResource(statusIcons[4]);
                break;
            case 5:
                viewHolder.image.setImageResource(statusIcons[5]);
                sb.append(task.getCompleteTime().substring(0, 10)).append(
                        context.getResources().getString(R.string.stop));
                break;
            default:
                break;
        }
        viewHolder.time.setText(sb.toString());
        // The creator falls back to the nickname when the name is empty.
        if (!TextUtil.isEmpty(task.getCreatorName())){
            viewHolder.name.setText(task.getCreatorName());
        }else{
            viewHolder.name.setText(task.getCreatorNickName());
        }
        // The type text is set only when the task has a type.
        if (task.getType() != null) {
            viewHolder.upkeep.setText(task.getType().getDescription());
        }
        // The device line is name, a dash, then number; with no name the dash is dropped, and with
        // no number the line ends in the dash.
        StringBuffer deviceInfo = new StringBuffer();
        if (!TextUtil.isEmpty(task.getDeviceName())) {
            deviceInfo.append(task.getDeviceName()).append("—");
        }
        if (!TextUtil.isEmpty(task.getDeviceNo())) {
            deviceInfo.append(task.getDeviceNo());
        }
        viewHolder.device.setText(deviceInfo.toString());
        return convertView;
    }

}
