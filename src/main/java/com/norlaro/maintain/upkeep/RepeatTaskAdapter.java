/*
 * Adapter that draws each maintenance task in the repeat activity's list, reading the activity's
 * list and status image array directly. Because of this, the activity must call
 * notifyDataSetChanged after changing its list. Each row shows the title, executor, confirmor, a
 * status icon, the publish time and a new marker. Rows are recycled through a TaskViewHolder kept
 * in the view's tag.
 */
package com.norlaro.maintain.upkeep;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

public class RepeatTaskAdapter extends BaseAdapter {

    final IStartUpRepeat activity;

    public RepeatTaskAdapter(IStartUpRepeat activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.list.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id names a different task once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        // A recycled view that carries no holder tag is inflated again rather than reused.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new TaskViewHolder(activity);
            // Inflating with a null parent means layout params set on the row's root in XML are
            // not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_upkeeprepeat, null);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.upkeep_new);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.executorView = (TextView) convertView.findViewById(R.id.executor);
            holder.confirmorView = (TextView) convertView.findViewById(R.id.confirmor);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        TaskEntity task = activity.list.get(position);
        holder.titleView.setText(task.getTitle());
        StringBuffer eSB = new StringBuffer();
        eSB.append("执行人：");
        // The executor label prefers the user name and falls back to the nickname when the name is
        // empty. The confirmor label below follows the same rule.
        if (!TextUtil.isEmpty(task.getExecutorName())) {
            eSB.append(task.getExecutorName());
        } else {
            eSB.append(task.getExecutorNickName());
        }
        holder.executorView.setText(eSB.toString());
        StringBuffer cSB = new StringBuffer();
        cSB.append("确认人：");
        if (!TextUtil.isEmpty(task.getConfirmUserName())) {
            cSB.append(task.getConfirmUserName());
        } else {
            cSB.append(task.getConfirmUserNickName());
        }
        holder.confirmorView.setText(cSB.toString());
        // The status code string is parsed to an int that picks the matching entry of
        // activity.image, so code "3" shows image[3]. A code outside 0 to 5 leaves the recycled
        // icon as it was, and a non-numeric code throws NumberFormatException.
        switch (Integer.valueOf(task.getStatus().getCode())) {
            case 0: {
                holder.statusIcon.setImageResource(activity.image[0]);
                break;
            }
            case 1: {
                holder.statusIcon.setImageResource(activity.image[1]);
                break;
            }
            case 2: {
                holder.statusIcon.setImageResource(activity.image[2]);
                break;
            }
            case 3: {
                holder.statusIcon.setImageResource(activity.image[3]);
                break;
            }
            case 4: {
                holder.statusIcon.setImageResource(activity.image[4]);
                break;
            }
            case 5: {
                holder.statusIcon.setImageResource(activity.image[5]);
                break;
            }
        }
        StringBuffer timeSB = new StringBuffer();
        timeSB.append("发布时间：")
                .append(task.getPublishTime());
        holder.timeView.setText(timeSB.toString());
        // The marker is set in both branches because the row view may be recycled from a task that
        // had it shown.
        if (task.getTip()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
