/*
 * Lists the check items of an upkeep task, one row per CheckItemEntity, and reuses rows through a
 * CheckItemViewHolder stored as the view tag. Each row shows a numbered title, the content and the
 * standard. The checkbox appears only when the adapter was built with showCheckBox. An item's flag
 * sets the row's look: true greys the texts and shows the executor icon with completion time and
 * operator, and false restores the normal colours and hides that footer. A null flag leaves the
 * checkbox, colours and footer as they were.
 */
package com.norlaro.maintain.upkeep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that list
	 * directly and shows its later changes once notified.
	 */
	private List<CheckItemEntity> checkItems = new ArrayList<CheckItemEntity>();
	private Context context;
	private boolean showCheckBox;

	public CheckItemAdapter(Context context, List<CheckItemEntity> checkItems,boolean showCheckBox) {
		this.context = context;
		this.checkItems = checkItems;
		this.showCheckBox = showCheckBox;
	}

	@Override
	public int getCount() {
		return checkItems.size();
	}

	@Override
	public Object getItem(int position) {
		return checkItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItemViewHolder holder = null;
		// A recycled view without a tag is inflated anew instead of being cast, so only views
		// built here are reused.
		if (convertView == null || convertView.getTag() == null)
		{
			holder = new CheckItemViewHolder();
			// Inflated without a parent, so the inflater does not apply layout params from the
			// row's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_checkitem, null);
			holder.titleTV = (TextView) convertView.findViewById(R.id.title);
			holder.contentTV = (TextView) convertView.findViewById(R.id.content);
			holder.standardTV = (TextView) convertView.findViewById(R.id.standard);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.executorIcon = (ImageView) convertView.findViewById(R.id.has_executor);
			holder.timeTV = (TextView) convertView.findViewById(R.id.time);
			holder.nameTV = (TextView) convertView.findViewById(R.id.name);
			
			holder.contentTextTV = (TextView) convertView.findViewById(R.id.content_text);
			holder.standardTextTV = (TextView) convertView.findViewById(R.id.standard_text);
			
			holder.lastLayout = (LinearLayout) convertView.findViewById(R.id.last_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (CheckItemViewHolder) convertView.getTag();
		}
		CheckItemEntity checkItem = checkItems.get(position);
		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// Titles count from one; for example, position 0 shows the fixed prefix followed by 1.
		holder.titleTV.setText(new StringBuffer().append("检查项").append(position + 1));
		holder.contentTV.setText(checkItem.getContent());
		holder.standardTV.setText(checkItem.getStandard());
		// A null flag skips both branches below, so a recycled row keeps the checkbox state,
		// colours and footer of the item it showed last.
		if (checkItem.getFlag() != null) {
			holder.checkBox.setChecked(checkItem.getFlag());
			if (checkItem.getFlag()) {
				holder.executorIcon.setVisibility(View.VISIBLE);
				holder.titleTV.setTextColor(context.getResources().getColor(R.color.text_9));
				holder.contentTV.setTextColor(context.getResources().getColor(R.color.text_9));
				holder.standardTV.setTextColor(context.getResources().getColor(R.color.text_9));
				
				holder.contentTextTV.setTextColor(context.getResources().getColor(R.color.text_9));
				holder.standardTextTV.setTextColor(context.getResources().getColor(R.color.text_9));
				
				holder.lastLayout.setVisibility(View.VISIBLE);
				
				if (!TextUtil.isEmpty(checkItem.getCompleteTime())) {
					// Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
					// HH:mm". A shorter string makes subSequence throw an index exception.
					holder.timeTV.setText(checkItem.getCompleteTime().subSequence(0, 16));
				} else {
					// With no stored completion time, the current time is shown in the same
					// 16-character pattern.
					holder.timeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
				}
				
				// The operator's name wins over the nickname. The logged-in user's display name is
				// the last fallback.
				if (!TextUtil.isEmpty(checkItem.getOperator())) {
					holder.nameTV.setText(checkItem.getOperator());
				} else if (!TextUtil.isEmpty(checkItem.getOperatorNickName())) {
					holder.nameTV.setText(checkItem.getOperatorNickName());
				} else {
					holder.nameTV.setText(BaseActivity.currUser.getShowName());
				}
			} else {
				// Unchecked rows use darker text colours and hide the footer.
				holder.executorIcon.setVisibility(View.GONE);
				holder.titleTV.setTextColor(context.getResources().getColor(R.color.text_3));
				holder.contentTV.setTextColor(context.getResources().getColor(R.color.text_6));
				holder.standardTV.setTextColor(context.getResources().getColor(R.color.text_6));
				
				holder.contentTextTV.setTextColor(context.getResources().getColor(R.color.text_3));
				holder.standardTextTV.setTextColor(context.getResources().getColor(R.color.text_3));
			
				holder.lastLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
