/*
 * ListView adapter that draws the progress timeline of a repair task from TaskDatailsActivity's
 * nodeList, one row per RepairNode. The node's stage number (0 to 6) picks the label, and whether
 * the node has a user id picks the style. With a user, a row shows the user's name, the formatted
 * time and the green marker in the filtrate_malfunction colour. Without one, stages 2 to 6 show
 * only the bare label in text_3 with the time hidden. Rows are recycled through a NodeViewHolder
 * stored as the view's tag.
 */
package com.norlaro.maintain.repairs.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class NodeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final TaskDatailsActivity activity;
    public NodeAdapter(TaskDatailsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        // The count is read live from nodeList, so the activity must notify this adapter after
        // changing that list.
        return activity.nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the current order of nodeList rather than
        // the identity of a node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NodeViewHolder holder;
        // A new row inflates racty_pop_item and caches its views in a NodeViewHolder on the tag,
        // and a recycled row reuses those views without calling findViewById again.
        if (convertView == null) {
            holder = new NodeViewHolder(activity);
            convertView = inflater.inflate(
                    R.layout.racty_pop_item,
                    parent,
                    false);
            holder.nameView = (TextView) convertView.findViewById(R.id.pop_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.pop_time);
            holder.iconView = (ImageView) convertView.findViewById(R.id.pop_image);
            holder.layoutView = (LinearLayout)convertView.findViewById(R.id.ll_pop);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }

        if(position == (activity.nodeList.size()-1))
            holder.iconView.setVisibility(View.GONE);
        RepairNode rNode = activity.nodeList.get(position);
        // node selects one of the branches below, and a value outside 0 to 6 matches none of them,
        // so the row keeps the text and colours its recycled view last showed.
        int node = rNode.getNode();
        // Time and icon are made visible on every bind because a recycled row may have had them
        // hidden for an earlier position.
        holder.timeView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        // Stage 0 with a user id reads as the user's name followed by " 发起报修". It has no branch
        // for a missing user id, so such a row keeps whatever its recycled view showed.
        if(node == 0){
            if(!TextUtil.isEmpty(rNode.getUserId())){
                String pTime = rNode.getTime();
                // The activity's timeFormat converts the node's raw time string into the displayed
                // text.
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 发起报修");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
            }
        }else if(node == 1){
            // Stage 1 wraps the name as "客服" + name + "代报" and, like stage 0, sets nothing when
            // the user id is empty.
            if(!TextUtil.isEmpty(rNode.getUserId())){
                String pTime = rNode.getTime();
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText("客服" + activity.nodeList.get(position).getUserName() + "代报");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
            }
        }else if(node == 2) {
            // From stage 2 on, a node without a user id is drawn as a pending step, so finished
            // and pending steps differ by colour and by a green or black marker.
            if (!TextUtil.isEmpty(rNode.getUserId())) {
                String pTime = rNode.getTime();
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 受理");
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
            } else {
                // A pending row sets only the name colour, because the time view is hidden and its
                // colour does not show.
                holder.nameView.setText("受理");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
                holder.timeView.setVisibility(View.GONE);
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
            }
        }else if(node == 3) {
            // Stages 3, 4 and 5 repeat the stage 2 pattern and differ only in the label appended
            // to the name or shown alone.
            if (!TextUtil.isEmpty(rNode.getUserId())) {
                String pTime = rNode.getTime();
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 派工");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));

            } else {
                holder.nameView.setText("派工");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
                holder.timeView.setVisibility(View.GONE);
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
            }
        }else if(node == 4) {
            if (!TextUtil.isEmpty(rNode.getUserId())) {
                String pTime = rNode.getTime();
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 接单");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));

            } else {
                holder.nameView.setText("接单");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
                holder.timeView.setVisibility(View.GONE);
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
            }
        }else if(node == 5) {
            if (!TextUtil.isEmpty(rNode.getUserId())) {
                String pTime = rNode.getTime();
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 提交结果");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
            } else {
                holder.nameView.setText("提交结果");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
                holder.timeView.setVisibility(View.GONE);
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
            }
        }else if(node == 6) {
            // Stage 6 is the final step and hides the marker both with and without a user, so no
            // connector is drawn after it.
            if (!TextUtil.isEmpty(rNode.getUserId())) {
                String pTime = rNode.getTime();
                holder.timeView.setText(activity.timeFormat(pTime));
                holder.nameView.setText(activity.nodeList.get(position).getUserName() + " 确认完成");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText("确认完成");
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_3));
                holder.timeView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
            }
        }
        // The same convertView is returned whether inflated or recycled, since the holder's views
        // were updated in place.
        return convertView;
    }
}
