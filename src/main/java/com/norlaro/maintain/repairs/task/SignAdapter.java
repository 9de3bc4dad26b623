/*
 * RecyclerView adapter that lists the sign records in TaskDatailsActivity's signList, showing
 * name, time, address and an icon chosen by sign type. Tapping a record opens SignActivity for it
 * through SignClickListener. It reads signList live from the activity, so changes to that list
 * need a notify call before they appear.
 */
package com.norlaro.maintain.repairs.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.holder.RepairSignViewHolder;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class SignAdapter extends RecyclerView.Adapter {
    final TaskDatailsActivity activity;
    SignAdapter(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        return activity.signList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSignHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSignHolder((RepairSignViewHolder) holder,position);
    }

    public void bindSignHolder(final RepairSignViewHolder holder, final int position) {
        final Sign sign = activity.signList.get(position);
        // An empty user name clears nameText.
        if(!TextUtil.isEmpty(sign.getUserName())){
            holder.nameText.setText(sign.getUserName());
        }else{
            holder.nameText.setText("");
        }
        // Time and address are shown as their raw strings, with no formatting.
        holder.timeText.setText(sign.getTime());
        holder.addressText.setText(sign.getAddr());
        // Type 0 shows racty_sign and type 1 shows racty_sign_out. Any other type sets no image,
        // so a recycled holder keeps the icon of the record it showed before.
        if(sign.getType()==0)
            holder.signImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_sign));
        if(sign.getType()==1)
            holder.signImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.racty_sign_out));

        // A new listener is attached on every bind with this position's Sign, so a recycled holder
        // opens the record it now shows.
        holder.signLayout.setOnClickListener(new SignClickListener(this, sign));
    }

    public RepairSignViewHolder createSignHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.racty_datails_sign, parent, false);

        RepairSignViewHolder holder = new RepairSignViewHolder(view);
        return holder;
    }
}
