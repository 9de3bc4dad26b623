/*
 * Feeds the activity's pathList into a photo grid, binding each ImageBean to a reused item view
 * that has a delete icon. The first time a position is shown, meaning it is not yet in the
 * activity's indexList, it creates a new photo file path and submits an ImageUploadTask to the
 * shared UploadExecutor. Later bindings only load the image by its path. Deleting goes through
 * DeleteClickListener, which edits pathList and calls notifyDataSetChanged.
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

public class ImageGridAdapter2 extends BaseAdapter {
    final AnewLaunchRepairsActivity activity;
    private LayoutInflater inflater;
    private BitmapUtils imageLoader = null;

    public ImageGridAdapter2(AnewLaunchRepairsActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		imageLoader = new BitmapUtils(activity);
	}

	/**
	 * 返回图片list的大小
	 */
	public int getCount() {
		return activity.pathList.size();
	}

	/**
	 * 返回当前指定位置的图片信息
	 */
	public Object getItem(int position) {
		return activity.pathList.get(position);
	}

	/**
	 * 返回传进来的position
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取每一个View项
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view without a tag was not built here, so a fresh holder and layout are created for
		// it.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder(ImageGridAdapter2.this);
			convertView = inflater.inflate(R.layout.racty_grid_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_image);
			viewHolder.cancelView = (ImageView) convertView
					.findViewById(R.id.cancel_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageBean bean = activity.pathList.get(position);
		final String path = bean.getImagePath();
		// indexList records positions already handled. A position is therefore submitted for
		// upload at most once, even when its view is rebound later.
		if (!activity.indexList.contains(position)) {
			// The path tag skips the work when a recycled view already shows this image.
			if (viewHolder.imageView.getTag() == null
					|| !viewHolder.imageView.getTag().equals(path)) {
				viewHolder.imageView.setTag(path);
					String[] paths = PhotoPathHelper.createPhotoFile(
							"task", activity.dirName);
					// Each new task gets its own file path, which also replaces mTakePhotoFilePath
					// on the activity.
					activity.mTakePhotoFilePath = paths[1];
					ImageUploadTask task = new ImageUploadTask(path,
							viewHolder.imageView, bean, activity.mTakePhotoFilePath,
							imageLoader, activity.pathList.size(), activity);
					UploadExecutor.getInstance().submit(task);
			}
			activity.indexList.add(position);
		} else if (viewHolder.imageView.getTag() == null
				|| !viewHolder.imageView.getTag().equals(path)) {
			viewHolder.imageView.setTag(path);
			imageLoader.display(viewHolder.imageView, path);
		}
		viewHolder.cancelView.setOnClickListener(new DeleteClickListener(this,position));
		return convertView;
	}
}
