/*
 * Grid adapter over LaunchRepairsActivity's pathList that shows each photo with a delete icon. The
 * first bind of a position creates a path in the "task" photo folder, stores it in the activity's
 * mTakePhotoFilePath and submits an ImageUploadTask to UploadExecutor. Later binds only redisplay
 * the image with BitmapUtils. indexList records which positions have been handled, and the
 * thumbnail's tag holds the path it currently shows.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlaro.maintain.repairs.info.ImageBean;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.launchrepairs.upload.UploadExecutor;
import com.norlaro.maintain.repairs.photo.util.PhotoPathHelper;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils = null;
    /**
     * The adapter owns no list: its count and items come straight from activity.pathList, so
     * changes there show up after notifyDataSetChanged.
     */
    final LaunchRepairsActivity activity;

    @SuppressWarnings("deprecation")
    public ImageGridAdapter(LaunchRepairsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        bitmapUtils = new BitmapUtils(activity);
    }

    @Override
    public int getCount() {
        return activity.pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ImageGridViewHolder holder = null;
        // A recycled view is reused only when it carries a holder tag; otherwise a new cell is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ImageGridViewHolder) convertView.getTag();
        } else {
            holder = new ImageGridViewHolder(this);
            convertView = inflater.inflate(R.layout.racty_grid_item, null);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.cancel_img);
            convertView.setTag(holder);
        }

        ImageBean imageBean = activity.pathList.get(position);
        String imagePath = imageBean.getImagePath();
        if (!activity.indexList.contains(position)) {
            if (holder.thumbnail.getTag() == null || !holder.thumbnail.getTag().equals(imagePath)) {
                holder.thumbnail.setTag(imagePath);
                // 实例化一个ImageTask对象
                String[] paths = PhotoPathHelper.createPhotoFile(
                        "task", activity.dirName);
                // paths[1] becomes the activity-wide mTakePhotoFilePath, so each new position
                // overwrites it, and the task receives the value made for this cell.
                activity.mTakePhotoFilePath = paths[1];
                ImageUploadTask mImageTask = new ImageUploadTask(imagePath,
                        holder.thumbnail, imageBean, activity.mTakePhotoFilePath, bitmapUtils,
                        activity.pathList.size(), activity);
                UploadExecutor.getInstance().submit(mImageTask);
            }
            // The position is marked even when the tag matched and no task was submitted, so later
            // binds take the display-only branch.
            activity.indexList.add(position);
        } else if (holder.thumbnail.getTag() == null || !holder.thumbnail.getTag().equals(imagePath)) {
            // A position already handled that is bound to another view only needs its image shown.
            holder.thumbnail.setTag(imagePath);
            bitmapUtils.display(holder.thumbnail, imagePath);
        }


        // A new delete listener is set on every bind because a recycled cell may now stand for a
        // different position.
        holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, position));
        return convertView;
    }
}
