/*
 * Shows the details screen's sign records in a RecyclerView. Each row gets the user name, time and
 * address, an icon chosen by the record's type, and a click handler that opens that record on the
 * sign screen.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.holder.RepairSignViewHolder;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	SignAdapter(MyMaintainDatails detailsActivity) {
		owner = detailsActivity;
	}

	@Override
	public int getItemCount() {
		return owner.signList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSignHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindSign((RepairSignViewHolder) viewHolder, position);
	}

	public void bindSign(RepairSignViewHolder viewHolder, int position) {
		Sign sign = owner.signList.get(position);
		// An empty user name clears nameText.
		if (!TextUtil.isEmpty(sign.getUserName()))
			viewHolder.nameText.setText(sign.getUserName());
		else
			viewHolder.nameText.setText("");
		viewHolder.timeText.setText(sign.getTime());
		viewHolder.addressText.setText(sign.getAddr());
		// Type 0 sets one icon and type 1 the other. Any other type sets no icon, so a recycled
		// row keeps the icon it had before.
		if (sign.getType() == 0) {
			viewHolder.signImage.setImageDrawable(owner.getResources().getDrawable(R.drawable.racty_sign));
		}
		if (sign.getType() == 1) {
			viewHolder.signImage.setImageDrawable(owner.getResources().getDrawable(R.drawable.racty_sign_out));
		}
		// A new listener is made on each bind and holds the Sign itself, so a tap opens the record
		// that was shown when the row was bound.
		viewHolder.signLayout.setOnClickListener(new SignClickListener(this, sign));
	}

	public RepairSignViewHolder createSignHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		// The row is inflated against parent without being attached, because RecyclerView attaches
		// it itself.
		View view = LayoutInflater.from(context).inflate(R.layout.racty_datails_sign, parent, false);
		RepairSignViewHolder signHolder = new RepairSignViewHolder(view);
		return signHolder;
	}

	final MyMaintainDatails owner;
}
