/*
 * Feeds the activity's imgPath list into a RecyclerView of thumbnails. A tap on any thumbnail
 * opens the full-screen viewer.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.myrepairs.adapter.RepairViewHolder;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 显示报修项的图片
 */
class PhotoAdapter extends RecyclerView.Adapter<RepairViewHolder> {
    final CopyDatailsActivity activity;

    public PhotoAdapter(CopyDatailsActivity activity) {
        this.activity = activity;
        // The BitmapUtils is stored on the activity, and bindPhoto loads every thumbnail through
        // that one instance.
        activity.utils = new BitmapUtils(this.activity);
    }

    @Override
    public int getItemCount() {
        // The count follows imgPath directly, so whoever changes that list must notify this
        // adapter afterwards.
        return activity.imgPath.size();
    }

    @Override
    public RepairViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RepairViewHolder viewHolder, int position) {
        bindPhoto(viewHolder, position);
    }

    public void bindPhoto(RepairViewHolder holder, int position) {
        final String path = activity.imgPath.get(position);
        // Loads the image for this path into the holder's view, reusing the holder across
        // positions.
        activity.utils.display(holder.image, path);

        // The listener takes the path rather than the position, and looks up the index again when
        // tapped.
        holder.image.setOnClickListener(new PhotoClickListener(this, path));
    }

    public RepairViewHolder createPhotoHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.racty_recy_item, viewGroup, false);
        return new RepairViewHolder(view);
    }

}
