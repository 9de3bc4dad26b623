/*
 * Shows the details screen's image paths in a RecyclerView. Each row inflates one item layout,
 * loads its picture through the owner's BitmapUtils, and opens a full-screen viewer when tapped.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.myrepairs.adapter.RepairViewHolder;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public PhotoAdapter(MyMaintainDatails mmd) {
		owner = mmd;
		// Building the adapter also sets the owner's utils, and bindPhoto relies on it, so this
		// constructor must run before any row is bound.
		owner.utils = new BitmapUtils(owner);
	}

	@Override
	public int getItemCount() {
		return owner.imgPath.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPhotoHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindPhoto((RepairViewHolder) viewHolder, position);
	}

	public void bindPhoto(RepairViewHolder viewHolder, int position) {
		String phone = owner.imgPath.get(position);
		owner.utils.display(viewHolder.image, phone);
		// The listener stores the path rather than the position and looks up the index only when
		// the image is tapped.
		viewHolder.image.setOnClickListener(new PhotoClickListener(this, phone));
	}

	public RepairViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.racty_recy_item, parent, false);
		RepairViewHolder photoHolder = new RepairViewHolder(view);
		return photoHolder;
	}

	final MyMaintainDatails owner;
}
