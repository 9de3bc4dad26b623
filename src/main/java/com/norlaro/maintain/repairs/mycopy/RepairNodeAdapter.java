/*
 * Builds one row per RepairNode in the activity's nodeList, for the repair timeline popup. Rows
 * are created once and reused through a NodeViewHolder stored in the view's tag. Each bind first
 * resets visibility, then the switch on the node type picks the title, color and icon. A node with
 * a user id counts as reached: its name, formatted time and green icon are shown. A node without
 * one counts as pending, with a plain label, no time and a black icon.
 */
package com.norlaro.maintain.repairs.mycopy;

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

/**
 * 节点操作
 */
class RepairNodeAdapter extends BaseAdapter {
    final CopyDatailsActivity activity;
    private LayoutInflater inflater;

    /**
     * The inflater is made once here and reused for every new row.
     */
    public RepairNodeAdapter(CopyDatailsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return activity.nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when nodeList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeViewHolder holder = null;
        // A null convertView means there is no row to reuse. The views are then looked up once and
        // kept in the tag for later binds.
        if (convertView == null) {
            holder = new NodeViewHolder(activity);
            convertView = inflater.inflate(R.layout.racty_pop_item, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.pop_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.pop_time);
            holder.iconView = (ImageView) convertView.findViewById(R.id.pop_image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_pop);

            convertView.setTag(holder);
        } else holder = (NodeViewHolder) convertView.getTag();

        if (position == activity.nodeList.size() - 1) holder.iconView.setVisibility(View.GONE);

        // The row reads nodeList directly, so the list must not change between getCount and this
        // call.
        RepairNode node = activity.nodeList.get(position);
        int type = node.getNode();
        String time;
        // Recycled rows may carry GONE from an earlier bind, so both views are made visible before
        // the switch decides again.
        holder.timeView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);

        // Types outside 0 to 6 match no case, and a reused row keeps the text and colors of its
        // last bind.
        switch (type) {
            // Types 0 and 1 change the row only when a user id is present, and they have no
            // pending form.
            case 0: // 代表发起报修
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    // The raw time string is formatted by the activity's timeFormat before
                    // display.
                    holder.timeView.setText(activity.timeFormat(time));
                    // A user named A gives the title "A 发起报修".
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 发起报修");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                }
                break;

            case 1: // 代表客服代报
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.timeView.setText(activity.timeFormat(time));
                    // Here the name goes between the words, so user A gives "客服A代报".
                    holder.titleView.setText("客服" + activity.nodeList.get(position).getUserName() + "代报");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                }
                break;

            // Types 2 to 5 share one pattern: with a user id the name goes before the step label
            // in the reached color, and without one only the label shows in text_3.
            case 2: // 代表受理
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setText(activity.timeFormat(time));
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 受理");
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.titleView.setText("受理");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.timeView.setVisibility(View.GONE);
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;

            // Type 3 with user A shows "A 派工" and a green icon, or only "派工" and a black icon when
            // no user is set.
            case 3: // 代表派工
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setText(activity.timeFormat(time));
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 派工");
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.titleView.setText("派工");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.timeView.setVisibility(View.GONE);
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;

            // Type 4 follows the same reached or pending pattern, with the 接单 label.
            case 4: // 代表接单
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setText(activity.timeFormat(time));
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 接单");
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.titleView.setText("接单");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.timeView.setVisibility(View.GONE);
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;

            // Type 5 follows the same reached or pending pattern, with the 提交结果 label.
            case 5: // 代表提交结果
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setText(activity.timeFormat(time));
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 提交结果");
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.titleView.setText("提交结果");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.timeView.setVisibility(View.GONE);
                    holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;

            // Type 6 hides the icon in both branches, so the final step never shows a marker.
            case 6: // 代表确认完成
                if (!TextUtil.isEmpty(node.getUserId())) {
                    time = node.getTime();
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.timeView.setText(activity.timeFormat(time));
                    holder.titleView.setText(activity.nodeList.get(position).getUserName() + " 确认完成");
                    holder.iconView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText("确认完成");
                    holder.titleView.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.timeView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.GONE);
                }
                break;
        }

        // The same view is returned, so the list can pass it back as convertView later.
        return convertView;
    }
}
