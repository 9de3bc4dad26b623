/*
 * Holds the ImageView with id iv_image from a RecyclerView row, so binding code can reach it
 * without looking it up again.
 */
package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ershun.maintain.R;

public class RepairViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public RepairViewHolder(View itemView) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.iv_image);
    }
}
