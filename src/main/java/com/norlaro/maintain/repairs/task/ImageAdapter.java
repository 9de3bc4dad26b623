/*
 * RecyclerView adapter that shows the paths in TaskDatailsActivity's imgPath as images, each
 * opening the photo viewer when tapped. It reads the list live from the activity, so the adapter
 * must be notified after imgPath changes. Holders are RepairViewHolder views inflated from
 * racty_recy_item.
 */
package com.norlaro.maintain.repairs.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.myrepairs.adapter.RepairViewHolder;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

class ImageAdapter extends RecyclerView.Adapter {

    final TaskDatailsActivity activity;

    public ImageAdapter(TaskDatailsActivity activity) {
        this.activity = activity;
        // The constructor puts a new BitmapUtils into the activity's utils field, replacing any
        // earlier instance; bindImageHolder uses it to load each path.
        activity.utils = new BitmapUtils(activity);
    }

    @Override
    public int getItemCount() {
        return activity.imgPath.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageHolder((RepairViewHolder) holder, position);
    }

    public void bindImageHolder(final RepairViewHolder holder, final int position) {
        final String path = activity.imgPath.get(position);
        activity.utils.display(holder.image, path);

        // The listener captures the path rather than the position and looks up the index again at
        // click time.
        holder.image.setOnClickListener(new ImageClickListener(this, path));
    }

    public RepairViewHolder createImageHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.racty_recy_item,
                parent, false);

        RepairViewHolder holder = new RepairViewHolder(view);
        return holder;
    }
}
