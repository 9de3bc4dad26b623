/*
 * RecyclerView adapter that lists the details screen's sign records. Each row gets the name, time,
 * address and an icon chosen by sign type, and a tap on its sign layout opens that record's detail
 * screen.
 */
package com.norlaro.maintain.repairs.repair;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.holder.RepairSignViewHolder;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class SignListAdapter extends RecyclerView.Adapter {

	final RepairDatailsActivity activity;

	SignListAdapter(RepairDatailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return activity.signList.size();
	}

	@Override
	public RepairSignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return createSignViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RepairSignViewHolder viewHolder = (RepairSignViewHolder) holder;
		bindSign(viewHolder, position);
	}

	public void bindSign(RepairSignViewHolder holder, final int i) {
		final Sign sign = activity.signList.get(i);
		// Empty names clear the field.
		if (!TextUtil.isEmpty(sign.getUserName())) {
			holder.nameText.setText(sign.getUserName());
		} else {
			holder.nameText.setText("");
		}
		// Time and address are set as given, and a null value from a getter shows as empty text.
		holder.timeText.setText(sign.getTime());
		holder.addressText.setText(sign.getAddr());
		// Type 0 picks the racty_sign drawable and type 1 picks racty_sign_out. Any other type
		// leaves whatever image a recycled holder already had.
		if (sign.getType() == 0) {
			holder.signImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.racty_sign));
		}
		if (sign.getType() == 1) {
			holder.signImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.racty_sign_out));
		}

		// A new listener on each bind keeps the click tied to the sign at this position after
		// recycling.
		holder.signLayout.setOnClickListener(new SignClickListener(this, sign));
	}

	public RepairSignViewHolder createSignViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.racty_datails_sign, parent, false);
		return new RepairSignViewHolder(view);
	}

}
