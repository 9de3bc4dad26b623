/*
 * Binds each EMConversation in the list to one item_online_task_group row. Each row shows the
 * group name, a "sender：digest" line for the last message, its time and an unread badge. getView
 * reuses recycled rows through a ViewHolder stored in the view tag. It looks up the chat group by
 * the conversation's user name and resolves the sender through nameMap. The conversation list and
 * name map are held by reference, so entries added later take effect on the next getView.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

import java.util.List;
import java.util.Map;

/**
 * 在线任务群会话列表的一行：群名、最后一条消息（"发送人：摘要"）、时间和未读数。
 * 发送人名字取自 nameMap，还没取到时显示其 id。
 */
public class OnlineTaskGroupAdapter extends BaseAdapter {

	private Context context;
	private List<EMConversation> conversations;
	/**
	 * Maps sender id to display name and may lack an id at bind time; callers can fill it later
	 * and rebind.
	 */
	private Map<String, String> nameMap;
	private LayoutInflater inflater;

	public OnlineTaskGroupAdapter(Context context, List<EMConversation> conversations,
			Map<String, String> nameMap) {
		this.context = context;
		this.conversations = conversations;
		this.nameMap = nameMap;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be recycled, so the row is inflated once and its
		// four TextViews are cached in the tag; later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_online_task_group, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.group_name);
			holder.message = (TextView) convertView.findViewById(R.id.group_message);
			holder.time = (TextView) convertView.findViewById(R.id.group_time);
			holder.unread = (TextView) convertView.findViewById(R.id.unread_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EMConversation conversation = conversations.get(position);
		// The conversation's user name is the group id; if the group manager has no such group,
		// the raw id is shown as the name.
		EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
		holder.name.setText(group != null ? group.getGroupName() : conversation.getUserName());

		EMMessage last = conversation.getLastMessage();
		if (last != null) {
			String sender = nameMap.get(last.getFrom());
			// Covers both a missing map entry and an empty name; e.g. sender "u42" with no entry
			// shows "u42：…".
			if (TextUtil.isEmpty(sender)) {
				sender = last.getFrom();
			}
			holder.message.setText(sender + "：" + CommonUtils.getMessageDigest(last, context));
			holder.time.setText(ContextUtil.formatDate(last.getMsgTime(), "MM-dd HH:mm"));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}

		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			// Counts above 99 are capped for the badge: 5 shows "5", 100 shows "99+".
			holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		} else {
			// GONE rather than INVISIBLE, so a recycled row with a badge does not keep its space.
			holder.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView message;
		TextView time;
		TextView unread;
	}
}
