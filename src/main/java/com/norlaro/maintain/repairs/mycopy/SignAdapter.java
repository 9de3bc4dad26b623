/*
 * Shows the activity's signList as sign-in and sign-out rows with name, time and address. A tap on
 * a row opens its location.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.holder.RepairSignViewHolder;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

/**
 * 签到,签退,现场显示
 */
class SignAdapter extends RecyclerView.Adapter<RepairSignViewHolder> {
    final CopyDatailsActivity activity;

    SignAdapter(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count follows signList, so any change to it needs a notify call on this adapter.
        return activity.signList.size();
    }

    @Override
    public RepairSignViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSignHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RepairSignViewHolder viewHolder, int position) {
        bindSign(viewHolder, position);
    }

    public void bindSign(RepairSignViewHolder holder, int position) {
        Sign sign = activity.signList.get(position);
        // An empty name clears the field.
        if (!TextUtil.isEmpty(sign.getUserName()))
            holder.nameText.setText(sign.getUserName());
        else
            holder.nameText.setText("");
        // Time and address are shown as they arrive, with no formatting.
        holder.timeText.setText(sign.getTime());
        holder.addressText.setText(sign.getAddr());
        // Type 0 shows the sign-in icon and type 1 the sign-out icon. Any other type sets no
        // image, so a reused holder keeps its last one.
        if (sign.getType() == 0)
            holder.signImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.racty_sign));
        if (sign.getType() == 1)
            holder.signImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.racty_sign_out));

        // A new listener is made per bind, so the tap acts on the sign at this position.
        holder.signLayout.setOnClickListener(new SignClickListener(this, sign));
    }

    public RepairSignViewHolder createSignHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.racty_datails_sign, viewGroup, false);
        return new RepairSignViewHolder(view);
    }
}
