/*
 * Base list adapter that keeps a list of items and answers count and item queries with bounds
 * checks. It hands view creation for valid positions to createItemView in subclasses.
 */
package com.norlaro.maintain.repairs.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoAdapter<T> extends BaseAdapter {
	protected Context context;
	/**
	 * Starts empty so that getCount returns zero before setItems is called.
	 */
	protected List<T> items = new ArrayList<>(0);
	
	public BasePhotoAdapter(Context context) {
		this.context = context;
	}
	/**
	 * A null argument is ignored and the current list kept. Otherwise the reference itself is
	 * stored, and no change notification is sent.
	 */
	public void setItems(List<T> items) {
		if (items != null) {
            this.items = items;
        }
	}
	protected boolean isValidPosition(int position) {
		return position >= 0 && position < items.size();
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public T getItem(int position) {
		// Out-of-range positions give null; e.g. with three items, both 3 and -1 return null.
		return isValidPosition(position) ? items.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		return 1;		//默认只支持一种数据视图
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Subclasses are only asked for positions inside the list; any other position gets null
		// without calling them.
		return isValidPosition(position) ? createItemView(position, convertView, parent) : null;
	}
	
	/**
	 * 通过子类继承方法，创建不同的视图
	 */
	protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
