/*
 * Builds plain text rows for a dropdown list and reports taps to an ItemSelectListener. Each row
 * is a TextView created in code, and selectedPosition decides its color when it is bound.
 * setSelectedPosition changes that value and redraws; a tap stores the position and then calls the
 * listener.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.util.List;

/**
 * 下拉菜单的列表适配器，选中的一行以不同颜色显示
 */
public class DropdownAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	/**
	 * -1 means no row is selected, so every row gets the normal color.
	 */
	private int selectedPosition = -1;
	private ItemSelectListener listener;

	public DropdownAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The row is recorded as selected before the listener runs, so the listener can read it.
	 */
	public void setOnItemClickListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 44 dp and 15 dp are converted to pixels for the current screen; at density 2.0 that
			// gives rows 88 px high with 30 px side padding.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
					context.getResources().getDisplayMetrics());
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
					context.getResources().getDisplayMetrics());
			textView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(padding, 0, padding, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setSingleLine(true);
		}
		textView.setText(items.get(position));
		if (position == selectedPosition) {
			textView.setTextColor(context.getResources().getColor(R.color.system_color));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.text_3));
		}
		// A new listener is set on each bind because recycled TextViews move between positions,
		// and the captured position must match the current row.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return textView;
	}
}
