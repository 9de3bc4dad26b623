/*
 * List adapter for the schedule screen's rows, built over a schedule list it keeps by reference
 * and a flag marking that list as expired. getView reuses recycled rows through a
 * ScheduleViewHolder stored as the view tag. It then fills the date, content, star and checkbox
 * from the schedule at that position. Checkbox visibility and checked state are read from the
 * screen's isCheckBoxSeen flag and checkList, so the adapter must be refreshed after either
 * changes.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class ScheduleAdapter extends BaseAdapter {

	final MyScheduleActivity activity;
	List<Schedule> schedules = new ArrayList<Schedule>();
	boolean expired;

	ScheduleAdapter(MyScheduleActivity acty, List<Schedule> list,
			boolean expired) {
		this.activity = acty;
		this.schedules = list;
		this.expired = expired;
	}

	@Override
	public int getCount() {
		return schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so an id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleViewHolder holder = null;
		if (convertView == null) {
			holder = new ScheduleViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_schedule, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.starView = (ImageView) convertView.findViewById(R.id.star);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ScheduleViewHolder) convertView.getTag();
		}
		Schedule schedule = schedules.get(position);
		if (holder.checkBox != null) {
			holder.checkBox.setVisibility(activity.isCheckBoxSeen ? View.VISIBLE
					: View.GONE);
			holder.checkBox.setChecked(activity.checkList.contains(schedule));
		}
		// The expire date is parsed with pattern yyyy-MM-dd and shown with MM-dd, dropping the
		// year.
		DateFormat df1 = new SimpleDateFormat("MM-dd");
		holder.dateView.setText(df1.format(ContextUtil.parseDate(
				schedule.getExpireDate(), "yyyy-MM-dd")));
		holder.contentView.setText(schedule.getContent());
		// Severity 0 shows the unchecked star; any other value shows the checked one.
		holder.starView
				.setImageResource(schedule.getSeverity() == 0 ? R.drawable.schedule_btn_unchecked
						: R.drawable.schedule_btn_checked);
		// Expired lists always use the expired background; otherwise getTime on the expire date
		// picks the today background or the normal one.
		if (expired) {
			holder.dateView.setBackgroundResource(R.drawable.item_schedule_expire);
		} else {
			holder.dateView
					.setBackgroundResource(MyScheduleActivity.getTime(schedule
							.getExpireDate()) ? R.drawable.item_schedule_today
							: R.drawable.item_date_enable_bg);
		}
		return convertView;
	}
}
