/*
 * Renders the repair's progress timeline from the activity's nodeList, one row per node. Each
 * row's text, colours and step icon depend on the node's numeric step (0 to 6) and on whether the
 * node carries a user id. With a user id, the row shows the user's name, the action and the
 * formatted time in the filtrate_malfunction colour with the green icon. Without one, steps 2 to 5
 * show only the action label in text_3 with the black icon and no time. The activity's list is
 * read directly on every call, so changes to it appear after notifyDataSetChanged.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class RepairNodeAdapter extends BaseAdapter {
    /**
     * Source of nodeList, timeFormat and resources. The adapter holds no node data of its own.
     */
    final MyMaintainDatails activity;
    private android.view.LayoutInflater inflater;

    public RepairNodeAdapter(MyMaintainDatails detailsActivity) {
        this.activity = detailsActivity;
        inflater = android.view.LayoutInflater.from(activity);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        // Rows are recycled. A new row is inflated, and its four views cached in a
        // DetailViewHolder tag, only when no old row is offered.
        if (convertView == null) {
            holder = new DetailViewHolder(activity);
            // Inflated with the parent for layout parameters but not attached, as AdapterView rows
            // must be.
            convertView = inflater.inflate(R.layout.racty_pop_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.pop_name);
            holder.subtitle = (TextView) convertView.findViewById(R.id.pop_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.pop_image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_pop);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        if (position == activity.nodeList.size() - 1) {
            holder.icon.setVisibility(View.GONE);
        }

        // The node is read by position from the live list, and its step number picks the branch
        // below.
        RepairNode node = activity.nodeList.get(position);
        int state = node.getNode();

        // Subtitle and icon are made visible on every bind, because a recycled row may arrive with
        // them hidden by an earlier step 6 or by a node without a user id.
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);

        // For example, step 4 with a user id and user name N gives the title "N 接单", with the
        // formatted time beneath and the green icon. The same step without a user id gives "接单"
        // alone in text_3 with the black icon.
        switch (state) {
            // Steps 0 and 1 have only a user-id branch. Step 0 places the name before its label,
            // and step 1 places it between two fixed parts.
            case 0:
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    // timeFormat on the activity turns the node's raw time string into the
                    // displayed text.
                    holder.subtitle.setText(activity.timeFormat(time));
                    // The name is read again through nodeList at the same position, which refers
                    // to the same node.
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 发起报修");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                }
                break;
            case 1:
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText("客服" + activity.nodeList.get(position).getUserName() + "代报");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                }
                break;
            case 2:
                // Steps 2 to 5 follow one pattern and differ only in their action label.
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 受理");
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.title.setText("受理");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.subtitle.setVisibility(View.GONE);
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;

            case 3:
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 派工");
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.title.setText("派工");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.subtitle.setVisibility(View.GONE);
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;
            case 4:
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 接单");
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.title.setText("接单");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.subtitle.setVisibility(View.GONE);
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;
            case 5:
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 提交结果");
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_green));
                } else {
                    holder.title.setText("提交结果");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.subtitle.setVisibility(View.GONE);
                    holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_plan_black));
                }
                break;
            case 6:
                // Step 6 is the highest step handled, and it hides the icon in both branches,
                // unlike steps 2 to 5.
                if (!TextUtil.isEmpty(node.getUserId())) {
                    String time = node.getTime();
                    holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.subtitle.setText(activity.timeFormat(time));
                    holder.title.setText(activity.nodeList.get(position).getUserName() + " 确认完成");
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.title.setText("确认完成");
                    holder.title.setTextColor(activity.getResources().getColor(R.color.text_3));
                    holder.subtitle.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                }
                break;

            // Any other step value leaves the texts untouched, so only the visibility resets above
            // apply.
            default:
                break;
        }
        return convertView;
    }
}
