/*
 * Lists the status labels from spList in the filter popup and ticks the row whose index equals
 * mPosition. That row index is what FilterConfirmListener later turns into a status code.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.repairs.myrepairs.adapter.ViewHolderUtil;
import com.ershun.maintain.R;

public class StatusAdapter extends BaseAdapter {
	public StatusAdapter(MyRepairActivity activity) {
		owner = activity;
	}

	@Override
	public int getCount() {
		return owner.spList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.spList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params from the item's root are not applied.
			// Rows are reused, and every field below is set again for each position.
			convertView = owner.getLayoutInflater().inflate(R.layout.item_monitor_project, null);
		}
		TextView name = (TextView) ViewHolderUtil.findView(convertView, R.id.name);
		ImageView tick = (ImageView) ViewHolderUtil.findView(convertView, R.id.tick);
		name.setText(owner.spList.get(position));
		// A negative mPosition matches no row, so every tick stays hidden.
		if (owner.mPosition == position) {
			name.setTextColor(owner.getResources().getColor(R.color.text_color));
			tick.setVisibility(View.VISIBLE);
		} else {
			name.setTextColor(owner.getResources().getColor(R.color.text_3));
			tick.setVisibility(View.GONE);
		}
		return convertView;
	}

	final MyRepairActivity owner;
}
