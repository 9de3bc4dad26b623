/*
 * List adapter that draws the repair's progress timeline from the details screen's nodeList, one
 * row per RepairNode. Rows are recycled through a NodeViewHolder kept in the view tag. The node
 * number picks the step label. If the node's user field is filled, the row shows as done: the
 * user's name, the formatted time, the filtrate_malfunction color and the green icon. Otherwise
 * only the bare label shows, in text_3 color, with the black icon and no time.
 */
package com.norlaro.maintain.repairs.repair;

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

class RepairNodeAdapter extends BaseAdapter {

	final RepairDatailsActivity activity;
	private LayoutInflater inflater;

	public RepairNodeAdapter(RepairDatailsActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.nodeList.size();
	}

	@Override
	public Object getItem(int position) {

		// position is not range-checked here, since the list only asks for indexes below getCount.
		return activity.nodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position itself, so ids follow row order rather than node
		// identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NodeViewHolder holder;
		// A fresh row inflates the layout, finds its four views once and stores the holder in the
		// tag. A recycled row just reads that holder back.
		if (convertView == null) {
			holder = new NodeViewHolder(activity);
			convertView = inflater.inflate(R.layout.racty_pop_item, parent,
					false);

			holder.name = (TextView) convertView.findViewById(R.id.pop_name);
			holder.time = (TextView) convertView.findViewById(R.id.pop_time);
			holder.icon = (ImageView) convertView.findViewById(R.id.pop_image);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_pop);
			convertView.setTag(holder);
		} else {
			holder = (NodeViewHolder) convertView.getTag();
		}

		if (position == activity.nodeList.size() - 1) {
			holder.icon.setVisibility(View.GONE);
		}
		RepairNode repairNode = activity.nodeList
				.get(position);
		int nodeIndex = repairNode.getNode();

		// Time and icon are made visible again on every bind, because a recycled row may have had
		// them hidden by an earlier node.
		holder.time.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		// getNode picks the step. A number outside 0 to 6 matches no case and leaves the row's
		// text, colors and icon as its last use set them.
		switch (nodeIndex) {
		case 0:
			// Node 0 is filled only when a user id is present: the user's name plus the step
			// label, the formatted time, the highlight color and the green icon.
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name.setText(activity.nodeList.get(position)
						.getUserName() + " 发起报修");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));

			}
			break;
		case 1:
			// Node 1 matches node 0, except that the user's name sits between a fixed prefix and a
			// fixed suffix.
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name.setText("客服"
						+ activity.nodeList.get(position)
								.getUserName() + "代报");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));
			}
			break;
		case 2:
			// Nodes 2 to 5 follow one pattern. With a user id, the name comes before the step
			// label and the row shows as done. Without one, only the label shows, in text_3 color,
			// with time hidden and the black icon.
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name
						.setText(activity.nodeList.get(position)
								.getUserName() + " 受理");
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));
			} else {
				holder.name.setText("受理");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.text_3));
				// This hidden time is made visible again by the reset above the next time the row
				// is bound.
				holder.time.setVisibility(View.GONE);
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_black));
			}
			break;
		case 3:
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name
						.setText(activity.nodeList.get(position)
								.getUserName() + " 派工");
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));
			} else {
				holder.name.setText("派工");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.text_3));
				holder.time.setVisibility(View.GONE);
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_black));
			}
			break;
		case 4:
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name
						.setText(activity.nodeList.get(position)
								.getUserName() + " 接单");
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));
			} else {
				holder.name.setText("接单");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.text_3));
				holder.time.setVisibility(View.GONE);
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_black));
			}
			break;
		case 5:
			if (!TextUtil.isEmpty(repairNode.getUserId())) {
				String timenodel = repairNode.getTime();
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name
						.setText(activity.nodeList.get(position)
								.getUserName() + " 提交结果");
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_green));
			} else {
				holder.name.setText("提交结果");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.text_3));
				holder.time.setVisibility(View.GONE);
				holder.icon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.racty_plan_black));
			}
			break;
		case 6:
			// The last step tests the user name instead of the user id, and hides the icon in both
			// branches.
			if (!TextUtil.isEmpty(repairNode.getUserName())) {
				String timenodel = repairNode.getTime();
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setTextColor(activity.getResources().getColor(
						R.color.filtrate_malfunction));
				holder.time.setText(activity.timeFormat(timenodel));
				holder.name
						.setText(activity.nodeList.get(position)
								.getUserName() + " 确认完成");
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.name.setText("确认完成");
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.text_3));
				holder.time.setVisibility(View.GONE);
				holder.icon.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;

	}
}
