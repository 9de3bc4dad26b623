/*
 * Shows industry items as rows with a title, an add date formatted as month-day, and an image
 * loaded from the item's image address. Rows are recycled through an IndustryViewHolder kept in
 * the view tag, and images show a default picture while loading.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 行业列表适配器
 */
public class IndustryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Industry> items;
	/**
	 * Shared by every row and configured once with the default loading picture.
	 */
	private BitmapUtils bitmapUtils;

	public IndustryAdapter(Context context, List<Industry> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_news_icon);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		IndustryViewHolder holder = null;
		// A null recycled view means a new row; otherwise its tag holds the holder set here.
		if (arg1 == null) {
			holder = new IndustryViewHolder(this);
			arg1 = inflater.inflate(R.layout.image_text_list_item, null);
			holder.title = (TextView) arg1.findViewById(R.id.item_title);
			holder.time = (TextView) arg1.findViewById(R.id.item_time);
			holder.image = (ImageView) arg1.findViewById(R.id.item_image);
			arg1.setTag(holder);
		} else {
			holder = (IndustryViewHolder) arg1.getTag();
		}
		Industry item = items.get(arg0);
		holder.title.setText(item.getTitle());
		// getAddTime must not be null, since it is unboxed; only month and day are shown, so the
		// year is dropped.
		holder.time.setText(ContextUtil.formatDate(item.getAddTime().longValue(), "MM-dd"));
		bitmapUtils.display(holder.image, item.getImg());
		return arg1;
	}

}
