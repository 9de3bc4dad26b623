/*
 * Holds the child views of one sign-in list row, looked up once when the holder is built and
 * exposed as public fields so binding code can fill them without searching the row again.
 */
package com.norlaro.maintain.repairs.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

/** 
 * @Description: 维修工单签到ViewHolder
 */
public class RepairSignViewHolder extends RecyclerView.ViewHolder {

	public TextView nameText;
	
	public TextView timeText;
	
	public TextView addressText;
	
	public ImageView signImage;
	
	public RelativeLayout signLayout;
	
	/**
	 * Each cast assumes the inflated row has a view of that exact type under that id.
	 */
	public RepairSignViewHolder(View itemView) {
		super(itemView);
		nameText = (TextView)itemView.findViewById(R.id.tv_name);
		timeText = (TextView)itemView.findViewById(R.id.tv_time);
		addressText = (TextView)itemView.findViewById(R.id.tv_address);
		signImage = (ImageView)itemView.findViewById(R.id.iv_racty_sign);
		signLayout = (RelativeLayout)itemView.findViewById(R.id.rt_sign);
	}

}
