/*
 * Shows chat images in a grid grouped by section, with a date label on the first cell of each
 * section. getView uses the local path when that file exists; otherwise it uses the online url,
 * turning a file: url into a path. Any path not present on disk keeps the placeholder. Decoding
 * runs on ThumbTask, which sets the bitmap only if the cell's tag still holds the same path.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.GridInfo;
import com.norlaro.maintain.util.ImageCache;
import com.easemob.util.ImageUtils;
import com.ershun.maintain.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 聊天图片网格：按日期分段（GridInfo.section），每段第一张图上显示日期；
 * 图片取本地原图，没有时取缩略图（本机路径或 file: 地址）
 */
public class GridAdapter extends BaseAdapter {

	private final Context context;
	private final List<GridInfo> list;
	private final LayoutInflater inflater;

	public GridAdapter(Context context, List<GridInfo> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_pic, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView time = (TextView) convertView.findViewById(R.id.tv_section_time);
		GridInfo info = list.get(position);
		// 每段的第一张显示日期
		if (position == 0 || list.get(position - 1).getSection() != info.getSection()) {
			time.setText(info.getTime());
			time.setVisibility(View.VISIBLE);
		} else {
			time.setVisibility(View.GONE);
		}
		image.setImageResource(R.drawable.empty_photo);
		String path = info.getPath();
		if (path == null || !new File(path).exists()) {
			path = info.getOnlineUrl();
			// Non-file urls fail the exists check below and are not loaded here.
			if (path != null && path.startsWith("file:")) {
				path = Uri.parse(path).getPath();
			}
		}
		if (path != null && new File(path).exists()) {
			// The tag records the path this cell wants now, so a late decode for a recycled cell
			// is dropped.
			image.setTag(path);
			new ThumbTask(image, path).execute();
		}
		return convertView;
	}

	/** 后台解码缩略图，显示前核对这个格子还在显示同一张 */
	private static class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		/**
		 * A weak reference lets a recycled or closed view be collected while its decode runs.
		 */
		private final WeakReference<ImageView> imageRef;
		private final String path;

		ThumbTask(ImageView image, String path) {
			this.imageRef = new WeakReference<ImageView>(image);
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Decodes scaled toward 160x160 pixels rather than at full size.
			return ImageUtils.decodeScaleImage(path, 160, 160);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView image = imageRef.get();
			if (bitmap != null && image != null && path.equals(image.getTag())) {
				image.setImageBitmap(bitmap);
				ImageCache.getInstance().putBitmap(path, bitmap);
			}
		}
	}
}
