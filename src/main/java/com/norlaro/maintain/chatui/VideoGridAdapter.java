/*
 * Feeds a grid of videos from the fragment's mList, with an extra first cell that shows a camera
 * icon. Thumbnails load through the fragment's mImageResizer, and setImageHeight keeps each cell's
 * image height in step with the size the resizer produces.
 */
package com.norlaro.maintain.chatui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.VideoEntity;
import com.norlaro.maintain.widget.RecyclingImageView;
import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.ershun.maintain.R;

class VideoGridAdapter extends BaseAdapter {
	final ImageGridFragment fragment;

	private final Context context;

	/**
	 * Params shared by the cells' image views; they are rebuilt whenever the height changes.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	/**
	 * Starts at 0 while layoutParams are full size, so the first nonzero height always counts as a
	 * change.
	 */
	private int imageHeight = 0;

	public VideoGridAdapter(ImageGridFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	public void setImageHeight(int height) {
		// An unchanged height returns early and avoids both a resizer update and a full redraw.
		if (height != imageHeight) {
			imageHeight = height;
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
			fragment.mImageResizer.setImageSize(height);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// One more than mList for the camera cell; for example, three videos give four cells.
		return fragment.mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the camera cell and has no item; position n maps to mList index n - 1.
		return position == 0 ? null : fragment.mList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final VideoViewHolder holder;

		if (convertView == null) {
			holder = new VideoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_griditem, parent, false);
			holder.image = (RecyclingImageView) convertView.findViewById(R.id.imageView);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
			holder.lengthView = (TextView) convertView.findViewById(R.id.chatting_length_iv);
			holder.sizeView = (TextView) convertView.findViewById(R.id.chatting_size_iv);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.image.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// Reapply the layout params when the recycled view has a stale height
		if (holder.image.getLayoutParams().height != imageHeight) {
			holder.image.setLayoutParams(layoutParams);
		}

		String videoText = fragment.getResources().getString(R.string.Video_footage);

		// The camera cell hides the icon and length views and uses sizeView for the footage label.
		if (position == 0) {
			holder.videoIcon.setVisibility(View.GONE);
			holder.lengthView.setVisibility(View.GONE);
			holder.sizeView.setText(videoText);
			holder.image.setImageResource(R.drawable.actionbar_camera_icon);

		} else {
			holder.videoIcon.setVisibility(View.VISIBLE);
			VideoEntity testVideo = fragment.mList.get(position - 1);
			holder.lengthView.setVisibility(View.VISIBLE);
			holder.lengthView.setText(DateUtils.toTime(testVideo.duration));
			holder.sizeView.setText(TextFormater.getDataSize(testVideo.size));
			// The placeholder replaces any thumbnail left in a recycled cell before loadImage
			// runs.
			holder.image.setImageResource(R.drawable.empty_photo);
			fragment.mImageResizer.loadImage(testVideo.filePath, holder.image);
		}

		return convertView;
	}

}
