/*
 * Adapter for the alarm notification list in AlarmRemindActivity. It reads the activity's shared
 * messages list directly, so it always shows whatever is in that list when notifyDataSetChanged is
 * called. Each row is filled from the chat message's string attributes: level picks the icon,
 * title and colour, and subject, content1, content2 and createTime fill the text fields.
 */
package com.norlaro.maintain.monitoring;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

class AlarmRemindAdapter extends BaseAdapter {

	final AlarmRemindActivity activity;

	AlarmRemindAdapter(AlarmRemindActivity alarmRemindActivity) {
		activity = alarmRemindActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position past the end instead of throwing.
		return (activity.messages != null) && position < activity.messages.size() ? activity.messages
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmViewHolder holder = null;
		// A recycled view without a holder tag is inflated again, so each row always has an
		// AlarmViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AlarmViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_alarm_notice, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.at_mine_time);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.at_mine_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.at_mine_title);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.ll_background);
			holder.content = (TextView) convertView
					.findViewById(R.id.at_mine_content);
			holder.msg = (TextView) convertView.findViewById(R.id.at_mine_msg);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);

			convertView.setTag(holder);
		} else {
			holder = (AlarmViewHolder) convertView.getTag();
		}
		EMMessage message = activity.messages.get(position);

		try {
			// Levels map to the icon array in reverse: level 1 uses icon[2], 2 uses icon[1] and 3
			// uses icon[0]. Any other level leaves the row's previous icon and title.
			switch (Integer.valueOf(message.getStringAttribute("level"))) {
			case 1:
				holder.icon.setImageResource(activity.icon[2]);
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.jg_color));
				holder.title.setText(R.string.warning);

				break;
			case 2:
				holder.icon.setImageResource(activity.icon[1]);
				holder.title.setText(R.string.alarm);
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.bj_color));
				break;
			case 3:
				holder.icon.setImageResource(activity.icon[0]);
				holder.title.setText(R.string.malfunction);
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.gz_color));
				break;
			}

			holder.content.setText(message.getStringAttribute("subject"));
			holder.msg.setText(message.getStringAttribute("content1"));
			holder.desc.setText(message.getStringAttribute("content2"));
			holder.time.setText(AlarmRemindActivity.getTime(message
					.getStringAttribute("createTime")));
		} catch (Exception e) {
			holder.msg.setVisibility(View.GONE);

			e.printStackTrace();
		}
		return convertView;
	}
}
