/*
 * Binds ImageBucket items to rows, using each item's style as its view type. With no view to
 * reuse, style 1 builds a new BucketItemView. The row view then receives its item through
 * DataBindable.setData, which lets the view refresh itself.
 */
package com.norlaro.maintain.repairs.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlaro.maintain.repairs.photo.image.ImageBucket;
import com.norlaro.maintain.repairs.photo.image.Styleable;
import com.norlaro.maintain.repairs.photo.view.DataBindable;
import com.norlaro.maintain.repairs.photo.weight.BucketItemView;

public class BucketAdapter extends BasePhotoAdapter<ImageBucket> {

	public BucketAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		View view = convertView;
		
		if (convertView == null) {
			// Only style 1 has a view class to build here; every other style keeps convertView as
			// it was passed.
			switch (viewType) {
				case 1:
					view = new BucketItemView(context);
					break;
				default:
					break;
			}
		}
		Styleable item = items.get(position);
		if (item != null) {
			((DataBindable<Styleable>)view).setData(item);
		}
		return view;
	}
	
	@Override
	public int getItemViewType(int position) {							//获取位置所在视图类型
		// A position past the end yields -1, the value AdapterView treats as
		// ITEM_VIEW_TYPE_IGNORE, so such views are not recycled.
		return position >= items.size() ? -1 : getItem(position).getStyle();
	}
	
	@Override
	public int getViewTypeCount() {
		// Item styles have to lie between 0 and 8 to be valid view types for the list's recycler.
		return 9;
	}
}
