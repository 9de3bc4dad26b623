/*
 * RecyclerView adapter that shows the details screen's imgPath list as image cells. Each image
 * loads through the BitmapUtils stored on the activity, and a tap opens the photo viewer at that
 * path.
 */
package com.norlaro.maintain.repairs.repair;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.myrepairs.adapter.RepairViewHolder;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

class PhotoGridAdapter extends RecyclerView.Adapter {
	final RepairDatailsActivity activity;

	public PhotoGridAdapter(RepairDatailsActivity activity) {
		this.activity = activity;
		// bindPhoto uses activity.utils, which this constructor sets, so the adapter must exist
		// before any row is bound.
		activity.utils = new BitmapUtils(activity);
	}

	@Override
	public int getItemCount() {
		return activity.imgPath.size();
	}

	@Override
	public RepairViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createPhotoViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		RepairViewHolder holder = (RepairViewHolder) viewHolder;
		bindPhoto(holder, i);
	}

	public void bindPhoto(RepairViewHolder holder, int i) {
		final String path = activity.imgPath.get(i);
		activity.utils.display(holder.image, path);
		// A new listener is attached on every bind, so a recycled holder always opens the path of
		// its current position.
		holder.image.setOnClickListener(new PhotoClickListener(this, path));

	}

	public RepairViewHolder createPhotoViewHolder(ViewGroup parent, int i) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.racty_recy_item, parent, false);
		return new RepairViewHolder(v);
	}

}
