/*
 * Binds record rows held as maps from string keys to values: date, time, title, content, name,
 * isTop and star. getView picks the layout by dateMode when a row is first inflated, then fills
 * the texts, the top-row background, the enabled or disabled date styling and the star icon. The
 * flags that hide or gray the content are set by callers before the list draws; removeItem edits
 * the shared list and refreshes.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.util.List;
import java.util.Map;

public class RecordListAdapter extends BaseAdapter {

	private int grayColor;

	/**
	 * Turns a map value into display text: null becomes an empty string, anything else its
	 * toString.
	 */
	public static String toText(Object obj) {
		if (obj == null) {
			return "";
		} else {
			return obj.toString();
		}
	}

	private Context context;
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;

	/**
	 * Set only through the three-argument constructor; switches the date and time backgrounds to
	 * the disabled drawables.
	 */
	private boolean disabled = false;
	private boolean dateMode = false;

	private boolean hideContent = false;
	private boolean highlightContent = false;

	public RecordListAdapter() {
	}

	public RecordListAdapter(Context context, List<Map<String, Object>> items) {
		this(context, items, false);
		grayColor = context.getResources().getColor(R.color.gray);
	}

	public RecordListAdapter(Context context, List<Map<String, Object>> items, boolean disabled) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.disabled = disabled;
		grayColor = context.getResources().getColor(R.color.gray);
	}

	/**
	 * Removes from the list the caller passed in, so the caller's list shrinks too; an index out
	 * of range throws.
	 */
	public void removeItem(int i) {
		items.remove(i);
		notifyDataSetChanged();
	}

	public void setHideContent(boolean h) {
		hideContent = h;
	}

	public boolean isDateMode() {
		return dateMode;
	}

	public void setHighlightContent(boolean highlightContent) {
		this.highlightContent = highlightContent;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		RecordViewHolder holder = null;
		if (arg1 == null) {
			holder = new RecordViewHolder(this);
			// The layout is chosen only on inflation, so recycled rows keep the layout they were
			// made with. Date-mode rows have a checkbox but no time or title view, which is why
			// those fields are null-checked below.
			if (isDateMode()) {
				arg1 = inflater.inflate(R.layout.expanlistview_child_layout_date, null);
				holder.checkBox = (CheckBox) arg1.findViewById(R.id.checkbox);
			} else {
				arg1 = inflater.inflate(R.layout.expanlistview_child_layout, null);
				holder.time = (TextView) arg1.findViewById(R.id.time);
				holder.title = (TextView) arg1.findViewById(R.id.title);
			}
			holder.date = (TextView) arg1.findViewById(R.id.date);
			holder.content = (TextView) arg1.findViewById(R.id.content);
			holder.name = (TextView) arg1.findViewById(R.id.name);
			holder.star = (ImageView)arg1.findViewById(R.id.star);
			holder.itemLayout = (RelativeLayout)arg1.findViewById(R.id.item_layout);
			arg1.setTag(holder);
		} else {
			holder = (RecordViewHolder) arg1.getTag();
		}
		Map<String, Object> item = items.get(arg0);

		holder.date.setText(toText(item.get("date")));
		// isTop counts as top only when present, non-empty and a Long equal to 0: 0L gives the top
		// background, 1L the normal one, and any other non-empty type throws ClassCastException.
		boolean isTop = item.get("isTop") == null || "".equals(item.get("isTop")) ? false : ((Long)item.get("isTop") == 0 ? true : false);
		if(isTop)
		{
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.item_top_bg));
		}else{
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.item_bg));
		}
		// Highlighting uses the gray color read from resources in the constructor.
		if (highlightContent) {
			holder.content.setTextColor(grayColor);
		}
		if (holder.time != null) {
			holder.time.setText(toText(item.get("time")));
		}
		// When hidden, the content text is not bound at all.
		if (hideContent) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(toText(item.get("content")));
		}
		holder.name.setText(toText(item.get("name")));

		// Disabled lists use the unable backgrounds for date and, where present, time.
		if (disabled) {
			holder.date.setBackgroundResource(R.drawable.item_date_unable_bg);
			if (holder.time != null) {
				holder.time.setBackgroundResource(R.drawable.item_time_unable_bg);
			}
		} else {
			holder.date.setBackgroundResource(R.drawable.item_date_enable_bg);
			if (holder.time != null) {
				holder.time.setBackgroundResource(R.drawable.item_time_enable_bg);
			}
		}
		if (holder.title != null) {
			holder.title.setText(toText(item.get("title")));
		}
		// Every item must carry a Boolean under "star"; it is cast and unboxed, so a missing value
		// throws.
		boolean isStar  = (Boolean)item.get("star");  
		if(isStar)
		{
			holder.star.setImageResource(R.drawable.star_full);
		}else{
			holder.star.setImageResource(R.drawable.star_empty);
		}
		return arg1;
	}
}
