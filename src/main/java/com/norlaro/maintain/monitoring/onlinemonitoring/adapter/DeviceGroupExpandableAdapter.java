/*
 * Feeds an ExpandableListView with group titles and, for each group, a list of DeviceGroup
 * children, inflating rows once and reusing them through view-holder tags. A child row colours its
 * name green and shows its icon when the child reports isGreen. Each icon carries its group and
 * child positions in a map tag, and one shared ChildClickListener forwards icon clicks to the
 * OnChildClickListener given through setListener. The group count comes from groupTitles and the
 * child counts from childLists, so both lists must line up group for group.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceGroupExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> groupTitles = new ArrayList<String>(); // 父类标题集合
	private List<List<DeviceGroup>> childLists = new ArrayList<List<DeviceGroup>>(); // 所有子类列表的集合（每个子类是一个List）
	private Context context; // 上下文，用于创建视图

	// 每个子项图标的点击事件
	private View.OnClickListener childClickListener = new ChildClickListener(this);

	/**
	 * Receives icon clicks; it must be set through setListener before any child icon can be
	 * clicked.
	 */
	OnChildClickListener listener;

	/**
	 * 设置回调接口
	 */
	public void setListener(OnChildClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 构造
	 */
	public DeviceGroupExpandableAdapter(Context context, List<String> groupTitles, List<List<DeviceGroup>> childLists) {
		// The lists are kept by reference, so changes made to them appear after
		// notifyDataSetChanged.
		this.context = context;
		this.groupTitles = groupTitles; // 设置父类标题集合
		this.childLists = childLists; // 设置所有子类列表的集合
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childLists.get(groupPosition).get(childPosition); // 得到子类对象
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	/**
	 * 加载子类视图
	 *
	 * @param convertView
	 *            子项
	 * @param groupPosition
	 *            父项position
	 * @param childPosition
	 *            当前子项position
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// A view without a tag was not built here, so a fresh row is inflated instead of reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ChildViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_current_monitor_childholder, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.childtext);
			holder.iconView = (ImageView) convertView.findViewById(R.id.cross);
			convertView.setTag(holder);
		}
		else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// 获取子类对象
		DeviceGroup deviceGroup = childLists.get(groupPosition).get(childPosition);

		// 在视图中填充子标题
		holder.nameText.setText(deviceGroup.getName());
		// Both branches set the colour and the icon visibility, because a recycled row may still
		// carry the other state.
		if (deviceGroup.isGreen()) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_green));
			holder.iconView.setVisibility(View.VISIBLE);
		}
		else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_3));
			holder.iconView.setVisibility(View.INVISIBLE);
		}

		// A new map is built on every bind, so a recycled icon reports the position it shows now;
		// for example, group 1 and child 3 give {groupPosition=1, childPosition=3}.
		HashMap<String, Integer> position = new HashMap<String, Integer>();
		position.put("groupPosition", groupPosition);
		position.put("childPosition", childPosition);
		holder.iconView.setTag(position);
		holder.iconView.setOnClickListener(childClickListener);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childLists.get(groupPosition).size(); // 返回父类中子类列表的个数
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition); // 获取父类对象
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size(); // 获得父类列表的个数
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 加载父类视图
	 *
	 * @param groupPosition
	 *            父项position
	 * @param isExpanded
	 *            是否展开
	 * @param convertView
	 *            当前父类视图
	 * @param parent
	 *            父类
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_current_monitor_fatherholder, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.father_text);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.father_image);
			convertView.setTag(holder);
		}
		else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// 在视图中填充父标题
		holder.titleText.setText(groupTitles.get(groupPosition));

		// 展开、折叠图标
		if (isExpanded) { // 是否已经展开
			// The arrow is set on every bind, because a recycled group row may still show the
			// other expansion state.
			holder.arrowView.setImageResource(R.drawable.expanlistview_group_show);
		}
		else {
			holder.arrowView.setImageResource(R.drawable.expanlistview_group_hide);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver clicks on whole child rows, separate from the icon
		// clicks.
		return true;
	}
}
